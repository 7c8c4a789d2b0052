/*
 * Holds the root of fragment_tag_image and its single RecyclerView. inflate builds the tree and
 * calls bind, which looks up rv_tag_image once and either returns a holder or throws a
 * NullPointerException naming the missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

/**
 * Binding of fragment_tag_image (app.home2.TagImageFragment): the template list of one tag.
 */
public final class FragmentTagImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvTagImage;

  private FragmentTagImageBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvTagImage) {
    this.rootView = rootView;
    this.rvTagImage = rvTagImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTagImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters here; attaching is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tag_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTagImageBinding bind(@NonNull View rootView) {
    int id = R.id.rv_tag_image;
    RecyclerView rvTagImage = ViewBindings.findChildViewById(rootView, id);
    // With only one view there is no labelled block; the check throws directly.
    if (rvTagImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a ConstraintLayout or this cast throws ClassCastException.
    return new FragmentTagImageBinding((ConstraintLayout) rootView, rvTagImage);
  }
}

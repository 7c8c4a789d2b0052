/*
 * Inflates and binds a ConstraintLayout that holds a Space and two ImageViews. inflate creates the
 * view tree and calls bind. bind requires the Space and both images, checked in that order, and
 * throws an exception naming the first missing id. The binding exposes the root and the two
 * images.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;

public final class DualImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  public DualImageBinding(@NonNull ConstraintLayout rootView, @NonNull Space space,
      @NonNull ImageView imageFirst, @NonNull ImageView imageSecond) {
    this.rootView = rootView;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DualImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with the parent for layout params but not attached, so the root is returned; it is
    // added to parent only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dual_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The Space is required too, so if it is missing, bind throws before either image is looked
      // up.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }
      id = R.id.image_first;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }
      id = R.id.image_second;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }
      // The root cast runs only after every lookup succeeds, so a missing child is reported even
      // when the root is not a ConstraintLayout.
      return new DualImageBinding((ConstraintLayout) rootView, space, imageFirst, imageSecond);
    }
    // The name comes from the id of the failed step; for example, a missing second image leaves id
    // at R.id.image_second.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}

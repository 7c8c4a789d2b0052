/*
 * Binds recycler_header, a ConstraintLayout holding a RecyclerView and a TextView. inflate creates
 * the tree and calls bind, which looks the two children up directly with findViewById and wraps
 * them with the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galberio.cylador.video.cutout.R;

public final class RecyclerHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  public RecyclerHeaderBinding(@NonNull ConstraintLayout layoutRoot, @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
    super();
    this.layoutRoot = layoutRoot;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }


  @Override
  @NonNull
  public View getRoot() {
    return layoutRoot;
  }

  @NonNull
  public static RecyclerHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.recycler_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerHeaderBinding bind(@NonNull View rootView) {
    // View.findViewById also matches rootView itself and returns null when no view has the id.
    // Casting null succeeds, so whatever it returns goes straight into the constructor, and the
    // missing-view exception used by the other bind methods is not raised here.
    return new RecyclerHeaderBinding((ConstraintLayout) rootView,
        (RecyclerView) rootView.findViewById(R.id.recycler_view),
        (TextView) rootView.findViewById(R.id.text_view));
  }

}

/*
 * Binds item_video_edit, whose only checked child is a single image view. inflate inflates
 * detached, attaches on request and then calls bind, which confirms the image exists before
 * building the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

/**
 * Binding of layout item_video_edit: one frame thumbnail of the video edit strip.
 */
public final class ItemVideoEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItemVideoEdit;

  /**
   * Private, so bind is the only factory and the image child is always checked before a binding
   * exists.
   */
  private ItemVideoEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivItemVideoEdit) {
    this.rootView = rootView;
    this.ivItemVideoEdit = ivItemVideoEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind always receives the new root; the parent, if any, only
    // provides layout params.
    View root = inflater.inflate(R.layout.item_video_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoEditBinding bind(@NonNull View rootView) {
    // With a single lookup, the id constant is used directly in both the lookup and the error
    // message instead of a tracked local.
    ImageView ivItemVideoEdit = ViewBindings.findChildViewById(rootView, R.id.iv_item_video_edit);
    if (ivItemVideoEdit == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.iv_item_video_edit));
    }
    // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new ItemVideoEditBinding((ConstraintLayout) rootView, ivItemVideoEdit);
  }
}

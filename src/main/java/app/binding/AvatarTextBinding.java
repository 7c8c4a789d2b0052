/*
 * Holds the views of a ConstraintLayout that contains an avatar image and two text views, and it
 * is filled only through the constructor, so the caller must supply every view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class AvatarTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  public AvatarTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView captionText,
      @NonNull ConstraintLayout container, @NonNull TextView descriptionText,
      @NonNull TextView textFirst, @NonNull TextView textSecond, @NonNull View textPlace,
      @NonNull ShapeableImageView avatarImage) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

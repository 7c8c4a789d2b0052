/*
 * Holds a ConstraintLayout root with a ShapeableImageView avatar and a text view. It is built only
 * through the constructor since no inflate or bind is present, and getRoot returns the root passed
 * in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class ShapeAvatarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView textView;

  /**
   * The ImageView argument comes before avatar. Since ShapeableImageView is itself an ImageView,
   * the two can be swapped in a call without a compile error.
   */
  public ShapeAvatarBinding(@NonNull ConstraintLayout layoutRoot, @NonNull ImageView imageView, @NonNull ShapeableImageView avatar, @NonNull TextView textView) {
    super();
    this.layoutRoot = layoutRoot;
    this.avatar = avatar;
    this.textView = textView;
  }


  @Override
  @NonNull
  public View getRoot() {
    return layoutRoot;
  }

}

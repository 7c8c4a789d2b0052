package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for a ConstraintLayout card with a login text, a ShapeableImageView avatar, a VIP
 * message text and a ConstraintLayout named btnVipTime.
 */
public final class AvatarCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final ShapeableImageView ivAvatar01;

  @NonNull
  public final TextView tvVipMsg;

  @NonNull
  public final ConstraintLayout btnVipTime;

  /**
   * All five arguments are stored under their own names.
   */
  public AvatarCardBinding(@NonNull ConstraintLayout root, @NonNull TextView tvLogin,
      @NonNull ShapeableImageView ivAvatar01, @NonNull TextView tvVipMsg,
      @NonNull ConstraintLayout btnVipTime) {
    this.root = root;
    this.tvLogin = tvLogin;
    this.ivAvatar01 = ivAvatar01;
    this.tvVipMsg = tvVipMsg;
    this.btnVipTime = btnVipTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}

package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a ConstraintLayout with an avatar background image and the labels tvPro, tvPro2 and
 * tvPro3.
 */
public final class IconLabelsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivAvatarBg;

  @NonNull
  public final AppCompatTextView tvPro;

  @NonNull
  public final AppCompatTextView tvPro2;

  @NonNull
  public final AppCompatTextView tvPro3;

  /**
   * clRoot and tvPro4 to tvPro6 are not stored. root and clRoot are separate arguments, and
   * getRoot returns root.
   */
  public IconLabelsBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout clRoot,
      @NonNull ImageView ivAvatarBg, @NonNull AppCompatTextView tvPro,
      @NonNull AppCompatTextView tvPro2, @NonNull AppCompatTextView tvPro3,
      @NonNull AppCompatTextView tvPro4, @NonNull AppCompatTextView tvPro5,
      @NonNull AppCompatTextView tvPro6) {
    this.root = root;
    this.ivAvatarBg = ivAvatarBg;
    this.tvPro = tvPro;
    this.tvPro2 = tvPro2;
    this.tvPro3 = tvPro3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}

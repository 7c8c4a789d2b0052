/*
 * Holds the privacy dialog's views: its root, the app icon, two icon and title pairs, and the
 * agree, refuse and description texts. It has no inflate or bind of its own, so whoever builds it
 * must find every view and pass each one to the public constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of dialog_privacy; PrivacyDialogFragment looks them up and builds this binding itself.
 */
public final class DialogPrivacyBinding implements ViewBinding {
  /**
   * Public, and getRoot also returns it, but typed only as View.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final AppCompatImageView ivIcon01;

  @NonNull
  public final AppCompatImageView ivIcon02;

  @NonNull
  public final TextView privacyAgree;

  @NonNull
  public final TextView privacyDesc;

  @NonNull
  public final TextView privacyRefused;

  @NonNull
  public final AppCompatTextView tvTitle01;

  @NonNull
  public final AppCompatTextView tvTitle02;

  public DialogPrivacyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appIcon,
      @NonNull AppCompatImageView ivIcon01, @NonNull AppCompatImageView ivIcon02,
      @NonNull TextView privacyAgree, @NonNull TextView privacyDesc,
      @NonNull TextView privacyRefused, @NonNull AppCompatTextView tvTitle01,
      @NonNull AppCompatTextView tvTitle02) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.ivIcon01 = ivIcon01;
    this.ivIcon02 = ivIcon02;
    this.privacyAgree = privacyAgree;
    this.privacyDesc = privacyDesc;
    this.privacyRefused = privacyRefused;
    this.tvTitle01 = tvTitle01;
    this.tvTitle02 = tvTitle02;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

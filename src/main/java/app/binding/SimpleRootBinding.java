/*
 * Holds a ConstraintLayout root, a LinearLayout and six TextViews, all passed to the constructor
 * and all kept as public fields. There is no inflate or bind, so the views come from whoever calls
 * the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of R.layout.dialog_share (the share sheet of the result screen).
 */
public final class SimpleRootBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llShareType;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDouyin;

  @NonNull
  public final TextView tvFriend;

  @NonNull
  public final TextView tvKuaishou;

  @NonNull
  public final TextView tvShareTitle;

  @NonNull
  public final TextView tvWechat;

  /**
   * Each argument is assigned to the field of the same name, so callers must follow the parameter
   * list exactly. Six parameters are TextViews, and the compiler will not catch two of them being
   * swapped.
   */
  public SimpleRootBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llShareType,
      @NonNull TextView tvCancel, @NonNull TextView tvDouyin, @NonNull TextView tvFriend,
      @NonNull TextView tvKuaishou, @NonNull TextView tvShareTitle, @NonNull TextView tvWechat) {
    this.rootView = rootView;
    this.llShareType = llShareType;
    this.tvCancel = tvCancel;
    this.tvDouyin = tvDouyin;
    this.tvFriend = tvFriend;
    this.tvKuaishou = tvKuaishou;
    this.tvShareTitle = tvShareTitle;
    this.tvWechat = tvWechat;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

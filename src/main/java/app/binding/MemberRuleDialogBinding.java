/*
 * Binds an already inflated dialog_member_rule view to its close icon, rule text and rebuy text.
 * bind is the only factory, so the caller inflates the layout and passes its root in; bind checks
 * iv_close, tv_rule and tv_re_buy in that order and throws a NullPointerException naming the first
 * absent id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

/**
 * Binding for dialog_member_rule: the close icon, the rule text and the rebuy button.
 */
public final class MemberRuleDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final TextView tvReBuy;

  /**
   * Stores the views as given without checks; bind is the path that guarantees each is non-null.
   */
  public MemberRuleDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvRule, @NonNull TextView tvReBuy) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvRule = tvRule;
    this.tvReBuy = tvReBuy;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberRuleDialogBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, after a failed check, it still holds the
    // missing id for the message.
    int id = R.id.iv_close;
    ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
    if (ivClose != null) {
      id = R.id.tv_rule;
      TextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule != null) {
        id = R.id.tv_re_buy;
        TextView tvReBuy = ViewBindings.findChildViewById(rootView, id);
        if (tvReBuy != null) {
          // Reached only after all three lookups succeed; the root must be a ConstraintLayout or
          // this cast throws ClassCastException.
          return new MemberRuleDialogBinding((ConstraintLayout) rootView, ivClose, tvRule, tvReBuy);
        }
      }
    }
    // Example: if tv_rule is absent, iv_close passes, id equals R.id.tv_rule, and tv_re_buy is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

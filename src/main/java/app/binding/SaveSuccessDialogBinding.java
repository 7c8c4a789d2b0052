/*
 * Holds the views of the save-success dialog layout: the close button, the share row with its four
 * share targets, and a ViewStub for GIF sharing. Either inflate overload ends in bind, which
 * checks seven ids in declaration order and builds the binding only when all are present. The
 * one-argument inflate uses no parent and does not attach, so the dialog code must place the
 * returned root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;

/** Binding of R.layout.dialog_save_success (SaveSuccessDialog). */
public final class SaveSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSaveSuccessClose;

  @NonNull
  public final LinearLayout llShareType;

  @NonNull
  public final TextView tvKuaishou;

  @NonNull
  public final TextView tvDouyin;

  @NonNull
  public final TextView tvFriend;

  @NonNull
  public final TextView tvWechat;

  /**
   * Until inflated this is only a ViewStub. The field keeps pointing at the stub, and when the
   * stub is inflated it is replaced in the hierarchy. The inflated content must therefore be taken
   * from the return value of ViewStub.inflate, not from this field.
   */
  @NonNull
  public final ViewStub gifShareContainer;

  /**
   * Public, and it performs no null checks of its own. Callers that bypass bind must supply all
   * eight views themselves.
   */
  public SaveSuccessDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSaveSuccessClose,
      @NonNull LinearLayout llShareType, @NonNull TextView tvKuaishou, @NonNull TextView tvDouyin,
      @NonNull TextView tvFriend, @NonNull TextView tvWechat, @NonNull ViewStub gifShareContainer) {
    this.rootView = rootView;
    this.ivSaveSuccessClose = ivSaveSuccessClose;
    this.llShareType = llShareType;
    this.tvKuaishou = tvKuaishou;
    this.tvDouyin = tvDouyin;
    this.tvFriend = tvFriend;
    this.tvWechat = tvWechat;
    this.gifShareContainer = gifShareContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no parent layout params and is not
   * attached.
   */
  @NonNull
  public static SaveSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater; the view is added here afterwards. With
   * attachToParent true and a null parent, addView throws NullPointerException.
   */
  @NonNull
  public static SaveSuccessDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_save_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each child by id; the first missing one is reported by its resource name. */
  @NonNull
  public static SaveSuccessDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_save_success_close;
      ImageView ivSaveSuccessClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveSuccessClose == null) {
        break missingId;
      }
      id = R.id.ll_share_type;
      LinearLayout llShareType = ViewBindings.findChildViewById(rootView, id);
      if (llShareType == null) {
        break missingId;
      }
      id = R.id.tv_kuaishou;
      TextView tvKuaishou = ViewBindings.findChildViewById(rootView, id);
      if (tvKuaishou == null) {
        break missingId;
      }
      id = R.id.tv_douyin;
      TextView tvDouyin = ViewBindings.findChildViewById(rootView, id);
      if (tvDouyin == null) {
        break missingId;
      }
      id = R.id.tv_friend;
      TextView tvFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvFriend == null) {
        break missingId;
      }
      id = R.id.tv_wechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }
      // This is the last check. If it fails, id still holds gif_share_container and the message
      // names it after the six earlier views have passed.
      id = R.id.gif_share_container;
      ViewStub gifShareContainer = ViewBindings.findChildViewById(rootView, id);
      if (gifShareContainer == null) {
        break missingId;
      }
      // Cast to ConstraintLayout. A different root type throws ClassCastException before any
      // binding exists.
      return new SaveSuccessDialogBinding((ConstraintLayout) rootView, ivSaveSuccessClose, llShareType,
          tvKuaishou, tvDouyin, tvFriend, tvWechat, gifShareContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the views of the layout inflated from item_image_select and exposes the views found at
 * tv_select_check, iv_select_image, tv_select_picture and cl_select_footer as tvLogin, ivAvatar01,
 * tvVipMsg and btnVipTime. inflate creates the view tree and hands it to bind, which finds each
 * required child by id and throws at the first absent one; the constructor then stores what bind
 * found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

import com.google.android.material.imageview.ShapeableImageView;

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

  /**
   * The layout is inflated with attachToParent false so the call returns the layout's own root
   * rather than the parent; when attachment is requested the root is added by hand, which needs a
   * non-null parent.
   */
  @NonNull
  public static AvatarCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarCardBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break the exception names the first absent view; if
    // tv_select_check is found but iv_select_image is not, the message ends in the resource name
    // of iv_select_image.
    int id;
    missingId: {
      id = R.id.tv_select_check;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }
      id = R.id.iv_select_image;
      ShapeableImageView ivAvatar01 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar01 == null) {
        break missingId;
      }
      id = R.id.tv_select_picture;
      TextView tvVipMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvVipMsg == null) {
        break missingId;
      }
      id = R.id.cl_select_footer;
      ConstraintLayout btnVipTime = ViewBindings.findChildViewById(rootView, id);
      if (btnVipTime == null) {
        break missingId;
      }
      return new AvatarCardBinding((ConstraintLayout) rootView, tvLogin, ivAvatar01, tvVipMsg, btnVipTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a ConstraintLayout root to a centre layout, a bottom layout and a switch-loading image.
 * bind requires nine child views in a fixed order, among them a Guideline, a divider and two
 * texts, and throws on the first absent one; the constructor keeps three of them plus the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

public final class ThreePanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clCenter;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ImageView ivSwitchLoading;

  /**
   * tvTaskPoint and ivSwitchLoading2 are AppCompatImageView and rootName is a TextView here; every
   * parameter after clBottom except ivSwitchLoading is accepted without being stored.
   */
  public ThreePanelBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout clCenter,
      @NonNull ConstraintLayout clBottom, @NonNull AppCompatImageView tvTaskPoint,
      @NonNull ImageView ivSwitchLoading, @NonNull AppCompatImageView ivSwitchLoading2,
      @NonNull Guideline gl, @NonNull View divider, @NonNull TextView tvTaskDesc,
      @NonNull TextView rootName) {
    this.root = root;
    this.clCenter = clCenter;
    this.clBottom = clBottom;
    this.ivSwitchLoading = ivSwitchLoading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ThreePanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_center;
      ConstraintLayout clCenter = ViewBindings.findChildViewById(rootView, id);
      if (clCenter == null) {
        break missingId;
      }
      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }
      // tv_task_point is looked up as an AppCompatImageView, so the view under that id must be one
      // or a subclass, or this assignment throws ClassCastException.
      id = R.id.tv_task_point;
      AppCompatImageView tvTaskPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskPoint == null) {
        break missingId;
      }
      id = R.id.iv_switch_loading;
      ImageView ivSwitchLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchLoading == null) {
        break missingId;
      }
      id = R.id.iv_switch_loading2;
      AppCompatImageView ivSwitchLoading2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchLoading2 == null) {
        break missingId;
      }
      id = R.id.gl;
      Guideline gl = ViewBindings.findChildViewById(rootView, id);
      if (gl == null) {
        break missingId;
      }
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.tv_task_desc;
      TextView tvTaskDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDesc == null) {
        break missingId;
      }
      // root_name is a TextView here, while TextCardBinding looks it up as an AppCompatImageView,
      // so one layout cannot satisfy both bindings.
      id = R.id.root_name;
      TextView rootName = ViewBindings.findChildViewById(rootView, id);
      if (rootName == null) {
        break missingId;
      }
      // Arguments are matched to parameters by position, so this order decides each field's view.
      return new ThreePanelBinding((ConstraintLayout) rootView, clCenter, clBottom, tvTaskPoint, ivSwitchLoading, ivSwitchLoading2, gl, divider, tvTaskDesc, rootName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

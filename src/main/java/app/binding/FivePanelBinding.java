/*
 * Binds a ConstraintLayout root to four inner ConstraintLayouts and one TextView. bind finds
 * thirteen child views by id, in order, and throws on the first absent one. The constructor keeps
 * five of them; the rest only have to exist for bind to succeed.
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

public final class FivePanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Holds the view found at cl_3_4_crop; the next three fields hold cl_business_crop,
   * cl_passport_make and cl_square_crop, in that order.
   */
  @NonNull
  public final ConstraintLayout clMoreVip;

  @NonNull
  public final ConstraintLayout clMoreVip2;

  @NonNull
  public final ConstraintLayout clShapeSquare;

  @NonNull
  public final ConstraintLayout clVidu2Square;

  /**
   * Holds the TextView found at iv_more, which bind passes as the constructor's tv parameter.
   */
  @NonNull
  public final TextView tvVip;

  /**
   * Parameters are matched by position, not by name: bind passes iv_3_4_crop as ivShape,
   * iv_business_crop as ivSquare, iv_passport_make as tvVip2Desc and iv_square as ivTitle, and the
   * four tv_ lookups as tvVip2 to tvVip5.
   */
  public FivePanelBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout clMoreVip,
      @NonNull ConstraintLayout clMoreVip2, @NonNull ConstraintLayout clShapeSquare,
      @NonNull ConstraintLayout clVidu2Square, @NonNull ImageView ivShape,
      @NonNull ImageView ivSquare, @NonNull TextView tv, @NonNull ImageView tvVip2Desc,
      @NonNull ImageView ivTitle, @NonNull TextView tvVip2, @NonNull TextView tvVip3,
      @NonNull TextView tvVip4, @NonNull TextView tvVip5) {
    this.root = root;
    this.clMoreVip = clMoreVip;
    this.clMoreVip2 = clMoreVip2;
    this.clShapeSquare = clShapeSquare;
    this.clVidu2Square = clVidu2Square;
    this.tvVip = tv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FivePanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_3_4_crop;
      ConstraintLayout cl34Crop = ViewBindings.findChildViewById(rootView, id);
      if (cl34Crop == null) {
        break missingId;
      }
      id = R.id.cl_business_crop;
      ConstraintLayout clBusinessCrop = ViewBindings.findChildViewById(rootView, id);
      if (clBusinessCrop == null) {
        break missingId;
      }
      id = R.id.cl_passport_make;
      ConstraintLayout clPassportMake = ViewBindings.findChildViewById(rootView, id);
      if (clPassportMake == null) {
        break missingId;
      }
      id = R.id.cl_square_crop;
      ConstraintLayout clSquareCrop = ViewBindings.findChildViewById(rootView, id);
      if (clSquareCrop == null) {
        break missingId;
      }
      id = R.id.iv_3_4_crop;
      ImageView iv34Crop = ViewBindings.findChildViewById(rootView, id);
      if (iv34Crop == null) {
        break missingId;
      }
      id = R.id.iv_business_crop;
      ImageView ivBusinessCrop = ViewBindings.findChildViewById(rootView, id);
      if (ivBusinessCrop == null) {
        break missingId;
      }
      // iv_more is looked up as a TextView, so the view under that id must be a TextView or
      // subclass, or this assignment throws ClassCastException.
      id = R.id.iv_more;
      TextView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }
      id = R.id.iv_passport_make;
      ImageView ivPassportMake = ViewBindings.findChildViewById(rootView, id);
      if (ivPassportMake == null) {
        break missingId;
      }
      id = R.id.iv_square;
      ImageView ivSquare = ViewBindings.findChildViewById(rootView, id);
      if (ivSquare == null) {
        break missingId;
      }
      id = R.id.tv_3_4_crop;
      TextView tv34Crop = ViewBindings.findChildViewById(rootView, id);
      if (tv34Crop == null) {
        break missingId;
      }
      id = R.id.tv_business_crop;
      TextView tvBusinessCrop = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessCrop == null) {
        break missingId;
      }
      id = R.id.tv_crop_square;
      TextView tvCropSquare = ViewBindings.findChildViewById(rootView, id);
      if (tvCropSquare == null) {
        break missingId;
      }
      id = R.id.tv_passport_make;
      TextView tvPassportMake = ViewBindings.findChildViewById(rootView, id);
      if (tvPassportMake == null) {
        break missingId;
      }
      // The order here decides which view lands in which field, since the constructor assigns by
      // position.
      return new FivePanelBinding((ConstraintLayout) rootView, cl34Crop, clBusinessCrop, clPassportMake, clSquareCrop, iv34Crop, ivBusinessCrop, ivMore, ivPassportMake, ivSquare, tv34Crop, tvBusinessCrop, tvCropSquare, tvPassportMake);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

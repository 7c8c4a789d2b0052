/*
 * Binds a panel with a ConstraintLayout root, three ConstraintLayout sections, image views and
 * text views. bind looks up ten children by id, stopping at the first missing one, and passes them
 * to the constructor. The constructor exposes the root, the three sections and one text as fields.
 * The mapping from layout ids to field names follows argument position, not names.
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

public final class ResultPanelBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ConstraintLayout countView;
    @NonNull public final ConstraintLayout recentView;
    @NonNull public final ConstraintLayout timeView;
    /**
     * Filled from the view with id iv_more, which bind requires to be a TextView.
     */
    @NonNull public final TextView speedText;

    public ResultPanelBinding(@NonNull ConstraintLayout rootView,
                              @NonNull ConstraintLayout countView,
                              @NonNull ConstraintLayout recentView,
                              @NonNull ConstraintLayout timeView,
                              @NonNull ImageView imageView1,
                              @NonNull TextView speedText,
                              @NonNull ImageView imageView2, @NonNull ImageView imageView3,
                              @NonNull TextView textView1, @NonNull TextView textView2,
                              @NonNull TextView textView3) {
        this.rootView = rootView;
        this.countView = countView;
        this.recentView = recentView;
        this.timeView = timeView;
        this.speedText = speedText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static ResultPanelBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it on the first child not found. With
    // cl_square_crop absent, for instance, the message names cl_square_crop even if later ids are
    // also missing.
    missingId: {
      id = R.id.cl_3_4_crop;
      ConstraintLayout cl34Crop = ViewBindings.findChildViewById(rootView, id);
      if (cl34Crop == null) {
        break missingId;
      }
      id = R.id.cl_9_16_crop;
      ConstraintLayout cl916Crop = ViewBindings.findChildViewById(rootView, id);
      if (cl916Crop == null) {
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
      // iv_more is fetched as a TextView and later becomes speedText. A view of another class
      // under this id fails with ClassCastException at this assignment.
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
      // cl_3_4_crop becomes countView, cl_9_16_crop becomes recentView and cl_square_crop becomes
      // timeView, all ConstraintLayout. Reordering these three compiles but moves each section
      // onto another field.
      return new ResultPanelBinding((ConstraintLayout) rootView, cl34Crop, cl916Crop, clSquareCrop, iv34Crop, ivMore, ivPassportMake, ivSquare, tv34Crop, tvCropSquare, tvPassportMake);
    }
    // getResourceName turns the failing id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

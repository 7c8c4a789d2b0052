/*
 * Wraps the crop screen's views in one immutable object. inflate turns activity_image_crop into a
 * view tree, and bind resolves its ten required children. Three of those children are included
 * layouts that are handed to their own binding classes, so callers reach those panels as nested
 * bindings rather than raw views. An absent child stops bind with a NullPointerException that
 * names it; otherwise the filled instance is returned.
 */
package app.binding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;

/** Binding of R.layout.activity_image_crop. */
public final class ActivityImageCropBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView backBtn;

  /**
   * A nested binding, built by AspectRatioPanelBinding.bind from the view found under id
   * bottom_layout.
   */
  @NonNull
  public final app.binding.AspectRatioPanelBinding bottomLayout;

  /**
   * cropBsGroup and cropPsGroup are nested bindings as well, each built from the root view of its
   * include.
   */
  @NonNull
  public final app.binding.LayoutCropBusinessBinding cropBsGroup;

  @NonNull
  public final app.binding.LayoutCropPassportBinding cropPsGroup;

  /**
   * The uCrop library's crop view, looked up like any other child and cast to UCropView on
   * assignment.
   */
  @NonNull
  public final com.yalantis.ucrop.view.UCropView cvCropField;

  @NonNull
  public final android.widget.LinearLayout panels;

  /**
   * rbBusiness, rbPassport and rbPercent are only exposed here; this class sets no checked state
   * and no listeners on them.
   */
  @NonNull
  public final android.widget.RadioButton rbBusiness;

  @NonNull
  public final android.widget.RadioButton rbPassport;

  @NonNull
  public final android.widget.RadioButton rbPercent;

  @NonNull
  public final android.widget.TextView tvComplete;

  /**
   * Public, so callers can assemble a binding from views they already hold. Only bind checks that
   * each view is present.
   */
  public ActivityImageCropBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView backBtn, @NonNull app.binding.AspectRatioPanelBinding bottomLayout, @NonNull app.binding.LayoutCropBusinessBinding cropBsGroup, @NonNull app.binding.LayoutCropPassportBinding cropPsGroup, @NonNull com.yalantis.ucrop.view.UCropView cvCropField, @NonNull android.widget.LinearLayout panels, @NonNull android.widget.RadioButton rbBusiness, @NonNull android.widget.RadioButton rbPassport, @NonNull android.widget.RadioButton rbPercent, @NonNull android.widget.TextView tvComplete) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bottomLayout = bottomLayout;
    this.cropBsGroup = cropBsGroup;
    this.cropPsGroup = cropPsGroup;
    this.cvCropField = cvCropField;
    this.panels = panels;
    this.rbBusiness = rbBusiness;
    this.rbPassport = rbPassport;
    this.rbPercent = rbPercent;
    this.tvComplete = tvComplete;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself comes back for bind; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_image_crop, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each child by id; the first missing one is reported by its resource name. */
  @NonNull
  public static ActivityImageCropBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it still holds the id that was not
    // found.
    missingId: {
      id = R.id.back_btn;
      android.widget.ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      // An include is first found as a plain View. Only after its null check is it handed to the
      // nested binding, so an absent include is reported under its own id by this block.
      View bottomLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayoutView == null) {
        break missingId;
      }
      // Any exception thrown inside the nested bind propagates as it is, not through the
      // missing-id message below.
      app.binding.AspectRatioPanelBinding bottomLayout = app.binding.AspectRatioPanelBinding.bind(bottomLayoutView);

      id = R.id.crop_bs_group;
      View cropBsGroupView = ViewBindings.findChildViewById(rootView, id);
      if (cropBsGroupView == null) {
        break missingId;
      }
      app.binding.LayoutCropBusinessBinding cropBsGroup = app.binding.LayoutCropBusinessBinding.bind(cropBsGroupView);

      id = R.id.crop_ps_group;
      View cropPsGroupView = ViewBindings.findChildViewById(rootView, id);
      if (cropPsGroupView == null) {
        break missingId;
      }
      app.binding.LayoutCropPassportBinding cropPsGroup = app.binding.LayoutCropPassportBinding.bind(cropPsGroupView);

      id = R.id.cv_crop_field;
      com.yalantis.ucrop.view.UCropView cvCropField = ViewBindings.findChildViewById(rootView, id);
      if (cvCropField == null) {
        break missingId;
      }

      id = R.id.panels;
      android.widget.LinearLayout panels = ViewBindings.findChildViewById(rootView, id);
      if (panels == null) {
        break missingId;
      }

      id = R.id.rb_business;
      android.widget.RadioButton rbBusiness = ViewBindings.findChildViewById(rootView, id);
      if (rbBusiness == null) {
        break missingId;
      }

      id = R.id.rb_passport;
      android.widget.RadioButton rbPassport = ViewBindings.findChildViewById(rootView, id);
      if (rbPassport == null) {
        break missingId;
      }

      id = R.id.rb_percent;
      android.widget.RadioButton rbPercent = ViewBindings.findChildViewById(rootView, id);
      if (rbPercent == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      android.widget.TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      // Reached once all ten lookups succeed. The root must be a ConstraintLayout, or the cast
      // throws ClassCastException.
      return new ActivityImageCropBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, backBtn, bottomLayout, cropBsGroup, cropPsGroup, cvCropField, panels, rbBusiness, rbPassport, rbPercent, tvComplete);
    }
    // getResourceName turns the failing id into its full name, for example one ending in
    // id/tv_complete, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

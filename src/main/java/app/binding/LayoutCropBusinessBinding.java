/*
 * Binds layout_crop_business, a FrameLayout holding a LinearLayout group, a MyRadioGroup and three
 * radio buttons. bind looks them up in a fixed order, business_group, group_two, then rb_bs_1 to
 * rb_bs_3; the first absent one stops the search and its resource name goes into a
 * NullPointerException. Both inflate overloads reach bind, the single-argument one inflating with
 * no parent.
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

/** Binding of R.layout.layout_crop_business. */
public final class LayoutCropBusinessBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.LinearLayout businessGroup;

  @NonNull
  public final com.pelvivel.app.cylador.widget.MyRadioGroup groupTwo;

  @NonNull
  public final android.widget.RadioButton rbBs1;

  @NonNull
  public final android.widget.RadioButton rbBs2;

  @NonNull
  public final android.widget.RadioButton rbBs3;

  public LayoutCropBusinessBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.LinearLayout businessGroup, @NonNull com.pelvivel.app.cylador.widget.MyRadioGroup groupTwo, @NonNull android.widget.RadioButton rbBs1, @NonNull android.widget.RadioButton rbBs2, @NonNull android.widget.RadioButton rbBs3) {
    this.rootView = rootView;
    this.businessGroup = businessGroup;
    this.groupTwo = groupTwo;
    this.rbBs1 = rbBs1;
    this.rbBs2 = rbBs2;
    this.rbBs3 = rbBs3;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCropBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent with no attach, so the root is never added to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCropBusinessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; any attaching happens through addView so bind receives the root in both
    // cases.
    View root = inflater.inflate(R.layout.layout_crop_business, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each child by id; the first missing one is reported by its resource name. */
  @NonNull
  public static LayoutCropBusinessBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path can read the id that was being looked
    // up when a break happened.
    int id;
    missingId: {
      id = R.id.business_group;
      android.widget.LinearLayout businessGroup = ViewBindings.findChildViewById(rootView, id);
      if (businessGroup == null) {
        break missingId;
      }

      id = R.id.group_two;
      // findChildViewById is generic, so the MyRadioGroup type comes from this declaration; a view
      // of another class at group_two throws ClassCastException here rather than yielding null.
      com.pelvivel.app.cylador.widget.MyRadioGroup groupTwo = ViewBindings.findChildViewById(rootView, id);
      if (groupTwo == null) {
        break missingId;
      }

      id = R.id.rb_bs_1;
      android.widget.RadioButton rbBs1 = ViewBindings.findChildViewById(rootView, id);
      if (rbBs1 == null) {
        break missingId;
      }

      id = R.id.rb_bs_2;
      android.widget.RadioButton rbBs2 = ViewBindings.findChildViewById(rootView, id);
      if (rbBs2 == null) {
        break missingId;
      }

      id = R.id.rb_bs_3;
      android.widget.RadioButton rbBs3 = ViewBindings.findChildViewById(rootView, id);
      if (rbBs3 == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a FrameLayout or the cast
      // throws ClassCastException.
      return new LayoutCropBusinessBinding((android.widget.FrameLayout) rootView, businessGroup, groupTwo, rbBs1, rbBs2, rbBs3);
    }
    // Example: if only rb_bs_2 is absent, the first three checks pass, id equals R.id.rb_bs_2, and
    // the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds layout_crop_passport, a FrameLayout containing a LinearLayout group, four radio buttons
 * and a MyRadioGroup. bind resolves passport_group, then rb_ps_1 to rb_ps_4, then second_group,
 * breaking out at the first absent id to throw a NullPointerException with its resource name. Both
 * inflate overloads inflate detached, attach only on request and delegate to bind.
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

/** Binding of R.layout.layout_crop_passport. */
public final class LayoutCropPassportBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.LinearLayout passportGroup;

  @NonNull
  public final android.widget.RadioButton rbPs1;

  @NonNull
  public final android.widget.RadioButton rbPs2;

  @NonNull
  public final android.widget.RadioButton rbPs3;

  @NonNull
  public final android.widget.RadioButton rbPs4;

  @NonNull
  public final com.pelvivel.app.cylador.widget.MyRadioGroup secondGroup;

  /**
   * Stores the seven views as given without checks; bind is the path that guarantees each is
   * non-null.
   */
  public LayoutCropPassportBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.LinearLayout passportGroup, @NonNull android.widget.RadioButton rbPs1, @NonNull android.widget.RadioButton rbPs2, @NonNull android.widget.RadioButton rbPs3, @NonNull android.widget.RadioButton rbPs4, @NonNull com.pelvivel.app.cylador.widget.MyRadioGroup secondGroup) {
    this.rootView = rootView;
    this.passportGroup = passportGroup;
    this.rbPs1 = rbPs1;
    this.rbPs2 = rbPs2;
    this.rbPs3 = rbPs3;
    this.rbPs4 = rbPs4;
    this.secondGroup = secondGroup;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCropPassportBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent with no attach, so the returned root belongs to no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCropPassportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is left to the addView
    // call below.
    View root = inflater.inflate(R.layout.layout_crop_passport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each child by id; the first missing one is reported by its resource name. */
  @NonNull
  public static LayoutCropPassportBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so the error path after it can read the id of the lookup
    // that failed.
    int id;
    missingId: {
      id = R.id.passport_group;
      android.widget.LinearLayout passportGroup = ViewBindings.findChildViewById(rootView, id);
      if (passportGroup == null) {
        break missingId;
      }

      id = R.id.rb_ps_1;
      android.widget.RadioButton rbPs1 = ViewBindings.findChildViewById(rootView, id);
      if (rbPs1 == null) {
        break missingId;
      }

      id = R.id.rb_ps_2;
      android.widget.RadioButton rbPs2 = ViewBindings.findChildViewById(rootView, id);
      if (rbPs2 == null) {
        break missingId;
      }

      id = R.id.rb_ps_3;
      android.widget.RadioButton rbPs3 = ViewBindings.findChildViewById(rootView, id);
      if (rbPs3 == null) {
        break missingId;
      }

      id = R.id.rb_ps_4;
      android.widget.RadioButton rbPs4 = ViewBindings.findChildViewById(rootView, id);
      if (rbPs4 == null) {
        break missingId;
      }

      id = R.id.second_group;
      // second_group is looked up last, after the four buttons; the declaration fixes its type as
      // MyRadioGroup, so a view of another class at that id throws ClassCastException here.
      com.pelvivel.app.cylador.widget.MyRadioGroup secondGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondGroup == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root must be a FrameLayout or the cast
      // throws ClassCastException.
      return new LayoutCropPassportBinding((android.widget.FrameLayout) rootView, passportGroup, rbPs1, rbPs2, rbPs3, rbPs4, secondGroup);
    }
    // Example: if rb_ps_3 is absent, rb_ps_1 and rb_ps_2 pass, id equals R.id.rb_ps_3, and the
    // message names that entry; anything later is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

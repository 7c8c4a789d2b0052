/*
 * Binds the activity_save_success layout to its root ConstraintLayout and one child,
 * clSaveNoWater.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galberio.cylador.video.cutout.R;

public final class ActivitySaveSuccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSaveNoWater;

  public ActivitySaveSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSaveNoWater) {
    this.rootView = rootView;
    this.clSaveNoWater = clSaveNoWater;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this parentless overload exists, so the inflated view is never attached to a container
   * here.
   */
  @NonNull
  public static ActivitySaveSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_save_success, null, false));
  }

  /**
   * The child is fetched with plain findViewById and its result is passed straight to the
   * constructor, so this bind raises no missing-view exception with a resource name.
   */
  @NonNull
  public static ActivitySaveSuccessBinding bind(@NonNull View rootView) {
    return new ActivitySaveSuccessBinding((ConstraintLayout) rootView,
        (ConstraintLayout) rootView.findViewById(R.id.cl_save_no_water));
  }
}

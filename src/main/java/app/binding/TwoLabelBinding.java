/*
 * Binds two required TextViews, label_first and label_second, found under a given root of any View
 * type. bind checks them in order and throws naming whichever one is missing.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

public final class TwoLabelBinding implements ViewBinding {
  /**
   * Typed as plain View, so bind stores the given root as is, without a cast.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final TextView labelSecond;

  public TwoLabelBinding(@NonNull View rootView, @NonNull TextView labelFirst,
      @NonNull TextView labelSecond) {
    this.rootView = rootView;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Binds sub_item_vip_record inflated into [rootView] (SubscribeRecordItemView inflates it into
   * itself).
   */
  @NonNull
  public static TwoLabelBinding bind(@NonNull View rootView) {
    int id = R.id.label_first;
    TextView labelFirst = ViewBindings.findChildViewById(rootView, id);
    // The second lookup runs only when the first one succeeded; otherwise id still holds
    // R.id.label_first for the error.
    if (labelFirst != null) {
      id = R.id.label_second;
      TextView labelSecond = ViewBindings.findChildViewById(rootView, id);
      if (labelSecond != null) {
        return new TwoLabelBinding(rootView, labelFirst, labelSecond);
      }
    }
    // Reached when either label is null. With label_first present and label_second absent, id was
    // reassigned, so the message names label_second.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

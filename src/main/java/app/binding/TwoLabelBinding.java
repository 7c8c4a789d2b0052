package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a plain View. labelFirst and labelSecond share a type, so a swapped argument order
 * still compiles.
 */
public final class TwoLabelBinding implements ViewBinding {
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
}

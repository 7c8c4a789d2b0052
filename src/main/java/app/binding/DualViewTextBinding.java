package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a plain View rather than a container type.
 */
public final class DualViewTextBinding implements ViewBinding {
  @NonNull
  public final View viewTop;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * viewTop and viewBottom share a type, so the compiler cannot check their order.
   */
  public DualViewTextBinding(@NonNull View viewTop, @NonNull View viewBottom, @NonNull TextView titleText, @NonNull TextView subtitleText) {
    super();
    this.viewTop = viewTop;
    this.viewBottom = viewBottom;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }


  /**
   * Returns viewTop, not either text view. Callers attach this one.
   */
  @Override
  @NonNull
  public View getRoot() {
    return viewTop;
  }

}

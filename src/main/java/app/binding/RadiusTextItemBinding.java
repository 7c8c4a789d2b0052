/*
 * Holds an icon, a label and a RadiusTextView action button inside a FrameLayout root, built only
 * through its constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.aries.ui.view.radius.RadiusTextView;

public final class RadiusTextItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RadiusTextView actionButton;

  @NonNull
  public final TextView labelText;

  /**
   * Text parameters are positional. labelText is the fourth argument, between actionButton and
   * extraTextTwo, and the extra texts fill the other TextView slots.
   */
  public RadiusTextItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView extraTextOne, @NonNull RadiusTextView actionButton,
      @NonNull TextView labelText, @NonNull TextView extraTextTwo,
      @NonNull TextView extraTextThree) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.actionButton = actionButton;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

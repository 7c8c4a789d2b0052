/*
 * Holds a ConstraintLayout root with an image, a title, two RadiusTextView buttons and a footer
 * text, all passed straight to the constructor. There is no inflate or bind, so the caller
 * supplies views it has already found. The fields are final, and getRoot returns the root it was
 * given.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aries.ui.view.radius.RadiusTextView;

public final class RadiusButtonsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final RadiusTextView buttonLeft;

  @NonNull
  public final RadiusTextView buttonRight;

  @NonNull
  public final TextView textFooter;

  /**
   * Both buttons share the RadiusTextView type, so swapping buttonLeft and buttonRight in a call
   * compiles and silently exchanges them.
   */
  public RadiusButtonsBinding(@NonNull ConstraintLayout layoutRoot, @NonNull ImageView image, @NonNull TextView textTitle, @NonNull RadiusTextView buttonLeft, @NonNull RadiusTextView buttonRight, @NonNull TextView textFooter) {
    super();
    this.layoutRoot = layoutRoot;
    this.image = image;
    this.textTitle = textTitle;
    this.buttonLeft = buttonLeft;
    this.buttonRight = buttonRight;
    this.textFooter = textFooter;
  }


  @Override
  @NonNull
  public View getRoot() {
    return layoutRoot;
  }

}

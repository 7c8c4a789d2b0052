/*
 * Holds a ConstraintLayout root with an image, a RadiusTextView and two text views. It is filled
 * only through the constructor since no inflate or bind is present, and getRoot returns the root
 * passed in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aries.ui.view.radius.RadiusConstraintLayout;
import com.aries.ui.view.radius.RadiusTextView;

public final class RadiusTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RadiusTextView radiusText;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  /**
   * textFirst and textSecond are both TextView and are assigned by position, so argument order
   * alone decides which is which.
   */
  public RadiusTextBinding(@NonNull ConstraintLayout layoutRoot, @NonNull RadiusConstraintLayout radiusLayout, @NonNull ImageView image, @NonNull RadiusTextView radiusText, @NonNull TextView textFirst, @NonNull TextView textSecond) {
    super();
    this.layoutRoot = layoutRoot;
    this.image = image;
    this.radiusText = radiusText;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }


  @Override
  @NonNull
  public View getRoot() {
    return layoutRoot;
  }

}

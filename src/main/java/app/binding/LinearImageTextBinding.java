/*
 * Holds a LinearLayout root with an image and a text view. It is built only through the
 * constructor, since no inflate or bind is present, and getRoot returns the LinearLayout it was
 * given.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LinearImageTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout linearRoot;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView textView;

  public LinearImageTextBinding(@NonNull LinearLayout linearRoot, @NonNull ImageView image, @NonNull TextView textView, @NonNull ConstraintLayout constraintLayout) {
    super();
    this.linearRoot = linearRoot;
    this.image = image;
    this.textView = textView;
  }


  @Override
  @NonNull
  public View getRoot() {
    return linearRoot;
  }

}

/*
 * Holds a ConstraintLayout root and one ImageView for a caller that already has both views. There
 * is no inflate or bind, so the constructor is the only way in, and getRoot returns the root it
 * was given.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ImageView image;

  public ConstraintImageBinding(@NonNull ConstraintLayout layoutRoot, @NonNull ImageView image) {
    super();
    this.layoutRoot = layoutRoot;
    this.image = image;
  }


  @Override
  @NonNull
  public View getRoot() {
    return layoutRoot;
  }

}

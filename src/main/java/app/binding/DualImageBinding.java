package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Two images side by side under a ConstraintLayout root.
 */
public final class DualImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  /**
   * imageFirst must come before imageSecond. Both are ImageViews, so a swap compiles silently.
   */
  public DualImageBinding(@NonNull ConstraintLayout rootView, @NonNull Space space,
      @NonNull ImageView imageFirst, @NonNull ImageView imageSecond) {
    this.rootView = rootView;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

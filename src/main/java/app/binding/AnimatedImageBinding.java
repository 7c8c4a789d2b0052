/*
 * Holds direct references to the views of one layout whose root is a ConstraintLayout with an
 * image, a Lottie animation view and a progress text, so callers can reach them without repeated
 * lookups; getRoot returns the stored root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimatedImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivSource;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final TextView tvProgress;

  /**
   * Only plain assignment happens here, so callers must pass views already taken from the same
   * inflated tree.
   */
  public AnimatedImageBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivSource,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull TextView tvProgress) {
    this.root = root;
    this.ivSource = ivSource;
    this.lottieAnimationView = lottieAnimationView;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}

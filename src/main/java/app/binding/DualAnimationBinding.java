package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding for a ConstraintLayout holding two Lottie animation views, named first and second.
 */
public final class DualAnimationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LottieAnimationView lottieAnimationViewFirst;

  @NonNull
  public final LottieAnimationView lottieAnimationViewSecond;

  /**
   * All three arguments are stored under their own names.
   */
  public DualAnimationBinding(@NonNull ConstraintLayout root,
      @NonNull LottieAnimationView lottieAnimationViewFirst,
      @NonNull LottieAnimationView lottieAnimationViewSecond) {
    this.root = root;
    this.lottieAnimationViewFirst = lottieAnimationViewFirst;
    this.lottieAnimationViewSecond = lottieAnimationViewSecond;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}

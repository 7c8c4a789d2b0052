/*
 * Holds typed references to a Lottie animation view, a shapeable image, a progress bar and a text
 * view under a ConstraintLayout root; it is built only through its constructor and offers no bind
 * or inflate, so the caller supplies views it has already found.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelvivel.app.cylador.widget.AppToolBar;
import com.google.android.material.imageview.ShapeableImageView;

public final class LoadingItemBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final LottieAnimationView loadingAnimation;

  @NonNull public final ShapeableImageView avatarImage;

  @NonNull public final ProgressBar progressBar;

  @NonNull public final TextView messageText;

  /**
   * Stores the root and the four exposed children exactly as passed, with no null checks, into
   * final fields that cannot be reassigned later.
   */
  public LoadingItemBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView loadingAnimation,
      @NonNull ShapeableImageView avatarImage,
      @NonNull Guideline line,
      @NonNull ProgressBar progressBar,
      @NonNull AppToolBar toolBar,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.loadingAnimation = loadingAnimation;
    this.avatarImage = avatarImage;
    this.progressBar = progressBar;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

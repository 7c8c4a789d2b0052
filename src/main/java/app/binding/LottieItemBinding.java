package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;

public final class LottieItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout contentRow;

  @NonNull
  public final ShapeableImageView coverImage;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView actionText;

  /**
   * The extra frame and the extra text view are accepted but not stored. Title, subtitle, action
   * and extra text all share a type. The title comes second, subtitle and action follow the frame,
   * and the extra text comes last. A misordered call still compiles.
   */
  public LottieItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatImageButton closeButton,
      @NonNull LottieAnimationView animationView, @NonNull LinearLayout contentRow,
      @NonNull ShapeableImageView coverImage, @NonNull FrameLayout extraLayout,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView actionText,
      @NonNull AppCompatTextView extraText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.closeButton = closeButton;
    this.animationView = animationView;
    this.contentRow = contentRow;
    this.coverImage = coverImage;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

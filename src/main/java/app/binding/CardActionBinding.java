package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding whose root is a CardView. It exposes an image, a MaterialButton, two constraint Groups,
 * a Lottie view, a message text and a ShapeableImageView.
 */
public final class CardActionBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final ImageView ivThanks;

  @NonNull
  public final MaterialButton ivThanksNonViptry;

  @NonNull
  public final Group includeTaskSuccess;

  @NonNull
  public final Group ivCyladorCover;

  @NonNull
  public final LottieAnimationView lottieTask;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final ShapeableImageView llPreview;

  /**
   * Fields do not all follow parameter names: the Group ivThanks2 is stored as ivCyladorCover, and
   * tvThanksMessage is stored as tvMessage. includeTaskInfo, the ImageView ivCyladorCover,
   * tvSlientProcessing and tvThanksMessageNonViptry are not stored.
   */
  public CardActionBinding(@NonNull CardView root, @NonNull ImageView ivThanks,
      @NonNull MaterialButton ivThanksNonViptry, @NonNull FrameLayout includeTaskInfo,
      @NonNull Group includeTaskSuccess, @NonNull Group ivThanks2, @NonNull ImageView ivCyladorCover,
      @NonNull LottieAnimationView lottieTask, @NonNull TextView tvSlientProcessing,
      @NonNull TextView tvThanksMessageNonViptry, @NonNull TextView tvThanksMessage,
      @NonNull ShapeableImageView llPreview) {
    this.root = root;
    this.ivThanks = ivThanks;
    this.ivThanksNonViptry = ivThanksNonViptry;
    this.includeTaskSuccess = includeTaskSuccess;
    this.ivCyladorCover = ivThanks2;
    this.lottieTask = lottieTask;
    this.tvMessage = tvThanksMessage;
    this.llPreview = llPreview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}

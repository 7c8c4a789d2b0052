/*
 * Holds the views of a membership card layout rooted in a ConstraintLayout: two panels, a close
 * button, several shaped images, a Lottie animation, icons, a details row, a run of text fields
 * and four dividers. It has no inflate or bind method, so a caller must construct it with all
 * thirty-four views in the constructor's order. The fields then give direct access without further
 * lookups.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;

public final class MemberCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout infoPanel;

  @NonNull
  public final ConstraintLayout actionPanel;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final ShapeableImageView coverImage;

  @NonNull
  public final ShapeableImageView badgeImage;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final AppCompatImageView iconOne;

  @NonNull
  public final AppCompatImageView iconTwo;

  @NonNull
  public final AppCompatImageView iconThree;

  @NonNull
  public final AppCompatImageView iconFour;

  @NonNull
  public final ShapeableImageView thumbnailImage;

  @NonNull
  public final LinearLayout detailsRow;

  @NonNull
  public final ShapeableImageView previewImage;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * nameText is declared after titleText here but is the third constructor argument, ahead of both
   * panels, so take its position from the constructor rather than from this field order.
   */
  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView durationText;

  @NonNull
  public final AppCompatTextView countText;

  /**
   * The four plain View dividers come last in both the fields and the constructor.
   */
  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerFour;

  /**
   * Runs of same-typed parameters mean a misordered argument compiles and lands in the wrong
   * field. These runs are three ShapeableImageViews after the close button, six
   * AppCompatImageViews and ten AppCompatTextViews after the FrameLayout.
   */
  public MemberCardBinding(@NonNull ConstraintLayout rootView, @NonNull View extraView,
      @NonNull AppCompatTextView nameText, @NonNull ConstraintLayout infoPanel,
      @NonNull ConstraintLayout actionPanel, @NonNull AppCompatImageButton closeButton,
      @NonNull ShapeableImageView avatarImage, @NonNull ShapeableImageView coverImage,
      @NonNull ShapeableImageView badgeImage, @NonNull LottieAnimationView lottieAnimation,
      @NonNull AppCompatImageView extraImageOne, @NonNull AppCompatImageView extraImageTwo,
      @NonNull AppCompatImageView iconOne, @NonNull AppCompatImageView iconTwo,
      @NonNull AppCompatImageView iconThree, @NonNull AppCompatImageView iconFour,
      @NonNull ShapeableImageView thumbnailImage, @NonNull LinearLayout detailsRow,
      @NonNull ShapeableImageView previewImage, @NonNull FrameLayout extraLayout,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView priceText, @NonNull AppCompatTextView dateText,
      @NonNull AppCompatTextView statusText, @NonNull AppCompatTextView extraTextOne,
      @NonNull AppCompatTextView extraTextTwo, @NonNull AppCompatTextView extraTextThree,
      @NonNull AppCompatTextView durationText, @NonNull AppCompatTextView countText,
      @NonNull View dividerOne, @NonNull View dividerTwo, @NonNull View dividerThree,
      @NonNull View dividerFour) {
    this.rootView = rootView;
    this.infoPanel = infoPanel;
    this.actionPanel = actionPanel;
    this.closeButton = closeButton;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.badgeImage = badgeImage;
    this.lottieAnimation = lottieAnimation;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.thumbnailImage = thumbnailImage;
    this.detailsRow = detailsRow;
    this.previewImage = previewImage;
    this.titleText = titleText;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.durationText = durationText;
    this.countText = countText;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.dividerFour = dividerFour;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

/*
 * Groups the views of one large screen under typed, final public fields, with a ConstraintLayout
 * at the root. The constructor is the only way to build it: it takes views that have already been
 * found and keeps the ones it exposes in fields. Nothing here inflates a layout or looks up ids,
 * so the caller does that work before construction. Once built, the binding shares its view
 * references with whoever holds it, and getRoot hands back the root for attaching to a window or
 * parent.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.pelvivel.app.cylador.widget.ExoPlayerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.xiaopo.flying.sticker.StickerView;

/**
 * The fields are public and final, so the set of views can't be replaced after construction; using
 * a different view tree needs a new instance, though each view's own state can still change.
 */
public final class EditorLayoutBinding implements ViewBinding {

  /**
   * This is the object getRoot returns; the other ConstraintLayout fields are separate views with
   * their own names.
   */
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final CardView cardView;

  @NonNull public final LinearLayout linearLayout;

  @NonNull public final ConstraintLayout topContainer;

  @NonNull public final ConstraintLayout bottomContainer;

  @NonNull public final ConstraintLayout toolbarContainer;

  @NonNull public final ConstraintLayout previewContainer;

  @NonNull public final ConstraintLayout effectContainer;

  @NonNull public final ConstraintLayout cutoutContainer;

  @NonNull public final ConstraintLayout stickerContainer;

  @NonNull public final ConstraintLayout filterContainer;

  @NonNull public final ConstraintLayout maskContainer;

  @NonNull public final ConstraintLayout panelContainer;

  /**
   * ExoPlayerView is a widget type from the app's own widget package, not the library PlayerView
   * that VideoPlayerBinding3 holds, so code written against one does not carry over to the other
   * unchanged.
   */
  @NonNull public final ExoPlayerView playerView;

  /**
   * Eight FrameLayout fields follow, each bound to its own view; because they share a type, mixing
   * two of them up still compiles, and only the names tell them apart.
   */
  @NonNull public final FrameLayout frameHost;

  @NonNull public final FrameLayout frameCanvas;

  @NonNull public final FrameLayout frameOverlay;

  @NonNull public final FrameLayout frameBanner;

  @NonNull public final FrameLayout frameMedia;

  @NonNull public final FrameLayout frameTools;

  @NonNull public final FrameLayout frameProgress;

  @NonNull public final FrameLayout framePreview;

  /**
   * backButton and imageView are AppCompatImageView, while the share, close, delete and menu icons
   * are plain ImageView; code that calls AppCompat-only methods needs the former.
   */
  @NonNull public final AppCompatImageView backButton;

  @NonNull public final ImageView shareImage;

  @NonNull public final ImageView closeImage;

  @NonNull public final ImageView deleteImage;

  @NonNull public final AppCompatImageView imageView;

  /**
   * shareImage2 and deleteImage2 are views apart from shareImage and deleteImage, so a listener
   * set on one pair does not reach the other.
   */
  @NonNull public final ImageView shareImage2;

  @NonNull public final ImageView deleteImage2;

  @NonNull public final ImageView menuImage;

  /**
   * The Lottie view is exposed for the caller to drive; this class neither starts nor stops it.
   */
  @NonNull public final LottieAnimationView loadingAnimation;

  @NonNull public final LinearLayout footerLayout;

  /**
   * This class sets neither an adapter nor a layout manager on the RecyclerView, so the layout or
   * the caller has to supply them before it can show items.
   */
  @NonNull public final RecyclerView recyclerView;

  @NonNull public final Space spacerTop;

  @NonNull public final ShapeableImageView avatarImage;

  @NonNull public final StickerView stickerView;

  @NonNull public final ImageView moreImage;

  @NonNull public final Space spacerBottom;

  @NonNull public final TabLayout tabLayout;

  @NonNull public final ConstraintLayout bottomBar;

  @NonNull public final ImageView playImage;

  @NonNull public final AppCompatTextView titleText;

  @NonNull public final MaterialButton confirmButton;

  @NonNull public final AppCompatTextView descriptionText;

  @NonNull public final ImageView arrowImage;

  @NonNull public final TextView counterText;

  @NonNull public final MaterialButton cancelButton;

  @NonNull public final MaterialButton nextButton;

  /**
   * No adapter is set on the ViewPager2 here; it shows no pages until the binding's user sets one.
   */
  @NonNull public final ViewPager2 viewPager;

  public EditorLayoutBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull CardView cardView,
      @NonNull LinearLayout linearLayout,
      @NonNull ConstraintLayout topContainer,
      @NonNull ConstraintLayout bottomContainer,
      @NonNull ConstraintLayout toolbarContainer,
      @NonNull ConstraintLayout previewContainer,
      @NonNull ConstraintLayout effectContainer,
      @NonNull ConstraintLayout cutoutContainer,
      @NonNull ConstraintLayout stickerContainer,
      @NonNull ConstraintLayout filterContainer,
      @NonNull ConstraintLayout maskContainer,
      @NonNull ConstraintLayout panelContainer,
      @NonNull ExoPlayerView playerView,
      @NonNull FrameLayout frameHost,
      @NonNull FrameLayout frameCanvas,
      @NonNull FrameLayout frameOverlay,
      @NonNull FrameLayout frameBanner,
      @NonNull FrameLayout frameMedia,
      @NonNull FrameLayout frameTools,
      @NonNull FrameLayout frameProgress,
      @NonNull FrameLayout framePreview,
      @NonNull AppCompatImageView backButton,
      @NonNull AppCompatImageView coverImage,
      @NonNull AppCompatImageView thumbnailImage,
      @NonNull AppCompatImageView iconImage,
      @NonNull AppCompatImageView saveImage,
      @NonNull ImageView shareImage,
      @NonNull ImageView closeImage,
      @NonNull ImageView deleteImage,
      @NonNull AppCompatImageView imageView,
      @NonNull ImageView shareImage2,
      @NonNull ImageView deleteImage2,
      @NonNull AppCompatImageView coverImage2,
      @NonNull AppCompatImageView thumbnailImage2,
      @NonNull ImageView menuImage,
      @NonNull LottieAnimationView loadingAnimation,
      @NonNull LinearLayout footerLayout,
      @NonNull FrameLayout containerLayout,
      @NonNull RecyclerView recyclerView,
      @NonNull Space spacerTop,
      @NonNull ShapeableImageView avatarImage,
      @NonNull StickerView stickerView,
      @NonNull ImageView moreImage,
      @NonNull Space spacerBottom,
      @NonNull TabLayout tabLayout,
      @NonNull ConstraintLayout bottomBar,
      @NonNull ImageView playImage,
      @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView labelText1,
      @NonNull AppCompatTextView labelText2,
      @NonNull AppCompatTextView labelText3,
      @NonNull AppCompatTextView labelText4,
      @NonNull MaterialButton confirmButton,
      @NonNull AppCompatTextView descriptionText,
      @NonNull ImageView arrowImage,
      @NonNull TextView counterText,
      @NonNull MaterialButton cancelButton,
      @NonNull MaterialButton nextButton,
      @NonNull AppCompatTextView labelText5,
      @NonNull AppCompatTextView labelText6,
      @NonNull View dividerLine,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.linearLayout = linearLayout;
    this.topContainer = topContainer;
    this.bottomContainer = bottomContainer;
    this.toolbarContainer = toolbarContainer;
    this.previewContainer = previewContainer;
    this.effectContainer = effectContainer;
    this.cutoutContainer = cutoutContainer;
    this.stickerContainer = stickerContainer;
    this.filterContainer = filterContainer;
    this.maskContainer = maskContainer;
    this.panelContainer = panelContainer;
    this.playerView = playerView;
    this.frameHost = frameHost;
    this.frameCanvas = frameCanvas;
    this.frameOverlay = frameOverlay;
    this.frameBanner = frameBanner;
    this.frameMedia = frameMedia;
    this.frameTools = frameTools;
    this.frameProgress = frameProgress;
    this.framePreview = framePreview;
    this.backButton = backButton;
    this.shareImage = shareImage;
    this.closeImage = closeImage;
    this.deleteImage = deleteImage;
    this.imageView = imageView;
    this.shareImage2 = shareImage2;
    this.deleteImage2 = deleteImage2;
    this.menuImage = menuImage;
    this.loadingAnimation = loadingAnimation;
    this.footerLayout = footerLayout;
    this.recyclerView = recyclerView;
    this.spacerTop = spacerTop;
    this.avatarImage = avatarImage;
    this.stickerView = stickerView;
    this.moreImage = moreImage;
    this.spacerBottom = spacerBottom;
    this.tabLayout = tabLayout;
    this.bottomBar = bottomBar;
    this.playImage = playImage;
    this.titleText = titleText;
    this.confirmButton = confirmButton;
    this.descriptionText = descriptionText;
    this.arrowImage = arrowImage;
    this.counterText = counterText;
    this.cancelButton = cancelButton;
    this.nextButton = nextButton;
    this.viewPager = viewPager;
  }

  /**
   * Returns the ConstraintLayout given to the constructor, typed as View to meet the ViewBinding
   * interface.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

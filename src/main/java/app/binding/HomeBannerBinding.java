/*
 * Holds the views of a home screen rooted in a ConstraintLayout: a swipeable banner with its line
 * indicator, six sections, images, two side panels, a scrolling area and a progress panel. It has
 * no inflate or bind method, so instances come only from the constructor. The constructor receives
 * every view by position and keeps references in public final fields for callers to read.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.youth.banner.indicator.RoundLinesIndicator;

public final class HomeBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * ViewPager2 pages the banner. The indicator below is a separate view, so any link between the
   * two has to be set up by the code that uses this binding.
   */
  @NonNull
  public final ViewPager2 bannerPager;

  @NonNull
  public final RoundLinesIndicator bannerIndicator;

  @NonNull
  public final ConstraintLayout sectionOne;

  @NonNull
  public final ConstraintLayout sectionTwo;

  @NonNull
  public final ConstraintLayout sectionThree;

  @NonNull
  public final ConstraintLayout sectionFour;

  @NonNull
  public final ConstraintLayout sectionFive;

  @NonNull
  public final ConstraintLayout sectionSix;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final LinearLayout dotsRow;

  @NonNull
  public final ConstraintLayout panelLeft;

  @NonNull
  public final ConstraintLayout panelRight;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final ConstraintLayout progressPanel;

  @NonNull
  public final TextView titleText;

  /**
   * Thirty-two views arrive by position, with long runs of one type (ConstraintLayout, ImageView,
   * TextView). Inserting or reordering a parameter can therefore shift views into the wrong fields
   * without a compile error. Note that imageThree comes after imageSeven in this list, not after
   * imageTwo.
   */
  public HomeBannerBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 bannerPager,
      @NonNull RoundLinesIndicator bannerIndicator, @NonNull ConstraintLayout sectionOne,
      @NonNull ConstraintLayout sectionTwo, @NonNull ConstraintLayout sectionThree,
      @NonNull ConstraintLayout sectionFour, @NonNull ConstraintLayout sectionFive,
      @NonNull FrameLayout frameLayout, @NonNull ConstraintLayout sectionSix,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView imageFour,
      @NonNull ImageView imageFive, @NonNull ImageView imageSix, @NonNull ImageView imageSeven,
      @NonNull ImageView imageThree, @NonNull LinearLayout dotsRow,
      @NonNull ConstraintLayout panelLeft, @NonNull ConstraintLayout panelRight,
      @NonNull NestedScrollView scrollContent, @NonNull LottieAnimationView animationView,
      @NonNull Space spaceOne, @NonNull Space spaceTwo, @NonNull ConstraintLayout progressPanel,
      @NonNull TextView titleText, @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView textFive,
      @NonNull TextView textSix) {
    this.rootView = rootView;
    this.bannerPager = bannerPager;
    this.bannerIndicator = bannerIndicator;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.sectionFour = sectionFour;
    this.sectionFive = sectionFive;
    this.sectionSix = sectionSix;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.dotsRow = dotsRow;
    this.panelLeft = panelLeft;
    this.panelRight = panelRight;
    this.scrollContent = scrollContent;
    this.progressPanel = progressPanel;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the ConstraintLayout root, the view a screen would attach as its content.
    return rootView;
  }

}

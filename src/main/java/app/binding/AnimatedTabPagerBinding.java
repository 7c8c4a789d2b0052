/*
 * Gives typed access to a tab and pager screen: a ConstraintLayout root with an inner content
 * layout, two Lottie views, a TabLayout, a tips text and a ViewPager. Instances come from the
 * constructor alone, which takes ten views but keeps seven.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

public final class AnimatedTabPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final LottieAnimationView lottieAnimationViewLeft;

  @NonNull
  public final LottieAnimationView lottieAnimationViewRight;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final ViewPager viewPager;

  /**
   * clClose, ivReset and tabItemView must be passed non-null to match the signature, but no field
   * keeps them, so they cannot be reached through this binding.
   */
  public AnimatedTabPagerBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout clContent, @NonNull View clClose,
      @NonNull ImageView ivReset, @NonNull LottieAnimationView lottieAnimationViewLeft,
      @NonNull LottieAnimationView lottieAnimationViewRight, @NonNull TabLayout tabLayout,
      @NonNull ConstraintLayout tabItemView, @NonNull TextView tvTips,
      @NonNull ViewPager viewPager) {
    this.root = root;
    this.clContent = clContent;
    this.lottieAnimationViewLeft = lottieAnimationViewLeft;
    this.lottieAnimationViewRight = lottieAnimationViewRight;
    this.tabLayout = tabLayout;
    this.tvTips = tvTips;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}

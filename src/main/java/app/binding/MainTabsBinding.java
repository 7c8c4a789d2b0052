/*
 * Holds views of a tabbed screen: the root, a content layout, a ViewPager, a TabLayout, a title
 * and two separate Lottie animations. There is no inflate or bind here, so callers construct it
 * from views they have already found; getRoot returns the outer ConstraintLayout.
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

public final class MainTabsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ViewPager pager;

    /**
     * A separate Lottie view from emptyAnimation, so each can be shown or hidden on its own.
     */
    @NonNull
    public final LottieAnimationView loadingAnimation;

    @NonNull
    public final LottieAnimationView emptyAnimation;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Ten views are accepted and seven kept; imageView, headerLayout and dividerView are not
     * stored.
     */
    public MainTabsBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout contentLayout, @NonNull ViewPager pager,
            @NonNull ImageView imageView, @NonNull LottieAnimationView loadingAnimation,
            @NonNull LottieAnimationView emptyAnimation, @NonNull TabLayout tabLayout,
            @NonNull ConstraintLayout headerLayout, @NonNull View dividerView,
            @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.pager = pager;
        this.loadingAnimation = loadingAnimation;
        this.emptyAnimation = emptyAnimation;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}

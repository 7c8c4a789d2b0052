/*
 * Holds typed references to the views of a screen with a tab strip and pager, a header and content
 * area, an ad slot, loading views and animation views. Callers build it by passing twenty views in
 * a fixed order, and getRoot returns the first of them. Only fourteen of these views become
 * fields. Some parameter names do not match the fields they fill, so the order of arguments
 * decides which view each field holds.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.pelvivel.app.cylador.widget.AppToolBar;
import com.google.android.material.tabs.TabLayout;

/**
 * Every field is final and set once in the constructor, so a binding always reflects the views
 * passed when it was built.
 */
public final class HomeBinding implements ViewBinding {
    @NonNull
    public final ImageView searchIcon;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final FrameLayout loadingContainer;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final LottieAnimationView lottieView;
    @NonNull
    public final ShimmerFrameLayout shimmerView;


    /**
     * Constructor for initializing the binding with the provided views.
     */
    public HomeBinding(@NonNull FrameLayout backIcon,
                       @NonNull TextView titleView,
                       @NonNull ConstraintLayout headerLayout,
                       @NonNull ConstraintLayout contentLayout,
                       @NonNull CardView cvVideo,
                       @NonNull CardView cvPhoto,
                       @NonNull FrameLayout adContainer,
                       @NonNull FrameLayout loadingContainer,
                       @NonNull ImageView backIconImageView,
                       @NonNull ImageView searchIconImageView,
                       @NonNull ImageView shareIcon,
                       @NonNull ImageView closeIcon,
                       @NonNull ImageView imgRecruit,
                       @NonNull LottieAnimationView lottieView,
                       @NonNull LinearLayout toolbar,
                       @NonNull ShimmerFrameLayout shimmerView,
                       @NonNull TabLayout tabLayout,
                       @NonNull AppToolBar titleTextTv,
                       @NonNull TextView subTitle,
                       @NonNull ViewPager2 viewPager
    ) {
        // The first argument is a FrameLayout named backIcon, but it fills frameContainer, the
        // view getRoot returns. It does not fill the ImageView field backIcon.
        this.frameContainer = backIcon;
        this.titleView = titleView;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.adContainer = adContainer;
        this.loadingContainer = loadingContainer;
        // The backIcon field is the ImageView passed as the ninth argument, not the first argument
        // whose parameter shares its name.
        this.backIcon = backIconImageView;
        this.searchIcon = searchIconImageView;
        this.shareIcon = shareIcon;
        this.closeIcon = closeIcon;
        this.lottieView = lottieView;
        this.shimmerView = shimmerView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returning frameContainer makes the first constructor argument the view a host attaches
        // or displays as this layout's root.
        return frameContainer;
    }
}

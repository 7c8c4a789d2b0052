/*
 * Holds typed references to the views of a main page: banner, app bar, toolbar, tab layout with
 * pager, Lottie animations, icons, text views and a nested HeaderBinding. The constructor takes
 * thirty-five views by position and keeps twenty-nine of them in final fields. getRoot returns the
 * first argument, the root ConstraintLayout. Because many parameter names differ from the field
 * names they fill, a maintainer changing the argument order must check each assignment. Reordering
 * parameters without updating the assignments would silently put the wrong view into a field.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelvivel.app.cylador.view.ViewPagerEx;
import com.pelvivel.app.cylador.widget.MyCoordLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;

/**
 * Every field is final and assigned exactly once in the constructor, so a binding cannot be
 * repointed to other views after creation.
 */
public final class MainPageBinding implements ViewBinding {
    // Layouts and Constraint Layouts
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final ConstraintLayout layoutTop;

    @NonNull
    public final ConstraintLayout layoutMiddle;

    @NonNull
    public final ConstraintLayout layoutBottom;

    @NonNull
    public final LinearLayout actionRow;

    // Images and Icons
    @NonNull
    public final FrameLayout frameTop;

    @NonNull
    public final FrameLayout frameBottom;

    @NonNull
    public final ImageView iconLeft;

    @NonNull
    public final ImageView iconTopRight;

    @NonNull
    public final ImageView iconAppBar;

    @NonNull
    public final ImageView toolbarIconLeft;

    @NonNull
    public final ImageView toolbarIconRight;

    @NonNull
    public final ImageView iconRight;

    // Banner
    @NonNull
    public final Banner bannerView;

    /**
     * coordLayout holds the custom MyCoordLayout passed fourth, separate from coordinatorLayout,
     * which holds the plain CoordinatorLayout passed eighth as container.
     */
    @NonNull
    public final MyCoordLayout coordLayout;

    // Lottie Animations
    @NonNull
    public final LottieAnimationView lottieFirst;

    @NonNull
    public final LottieAnimationView lottieSecond;

    @NonNull
    public final LottieAnimationView lottieThird;

    // Text Views
    @NonNull
    public final TextView captionText;

    @NonNull
    public final AppCompatTextView subtitleText;

    // App Bar Layout
    @NonNull
    public final AppBarLayout appBarLayout;

    // TabLayout and ViewPager
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPagerEx pager;

    // Header View
    @NonNull
    public final HeaderBinding headerBinding;

    // Buttons
    @NonNull
    public final MaterialButton actionButton;

    // Toolbar
    @NonNull
    public final Toolbar toolbar;

    // Coordinator Layout
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    /**
     * iconTopLeft is filled from the eighteenth argument of the same name, not from
     * topLeftImageView, which fills iconLeft.
     */
    @NonNull
    public final ImageView iconTopLeft;

    /**
     * The arguments must arrive in this exact order. Several pass the same view type, such as
     * eight ImageViews and four ConstraintLayouts, so the compiler cannot catch two of them being
     * swapped.
     */
    public MainPageBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView backgroundImageView,
            @NonNull Banner bannerView,
            @NonNull MyCoordLayout coordLayout,
            @NonNull ConstraintLayout constraintLayoutTop,
            @NonNull ConstraintLayout constraintLayoutMiddle,
            @NonNull ConstraintLayout constraintLayoutBottom,
            @NonNull CoordinatorLayout container,
            @NonNull LinearLayout linearLayout,
            @NonNull CardView cardViewTop,
            @NonNull FrameLayout frameLayoutTop,
            @NonNull FrameLayout frameLayoutBottom,
            @NonNull ImageView topLeftImageView,
            @NonNull ImageView topRightImageView,
            @NonNull HeaderBinding headerBinding,
            @NonNull TabLayout tabLayout,
            @NonNull ViewPagerEx viewPager,
            @NonNull ImageView iconTopLeft,
            @NonNull ImageView iconTopRight,
            @NonNull ImageView iconBottomLeft,
            @NonNull ImageView iconBottomRight,
            @NonNull LottieAnimationView lottieViewOne,
            @NonNull LottieAnimationView lottieViewTwo,
            @NonNull LottieAnimationView lottieViewThree,
            @NonNull AppBarLayout appBarLayout,
            @NonNull ImageView iconAppBar,
            @NonNull ConstraintLayout constraintLayoutAction,
            @NonNull Toolbar toolbar,
            @NonNull ImageView iconLeft,
            @NonNull ImageView iconRight,
            @NonNull MaterialButton actionButton,
            @NonNull AppCompatTextView subtitleTextView,
            @NonNull TextView titleTextView,
            @NonNull TextView captionTextView,
            @NonNull TextView timeTextView
    ) {
        // The assignments follow the parameter order, not the field declaration order, which makes
        // it easier to check each argument's destination.
        this.rootLayout = rootLayout;
        this.backgroundImage = backgroundImageView;
        this.bannerView = bannerView;
        this.coordLayout = coordLayout;
        this.layoutTop = constraintLayoutTop;
        this.layoutMiddle = constraintLayoutMiddle;
        this.layoutBottom = constraintLayoutBottom;
        // The parameter named container becomes the coordinatorLayout field.
        this.coordinatorLayout = container;
        this.actionRow = linearLayout;
        this.frameTop = frameLayoutTop;
        this.frameBottom = frameLayoutBottom;
        // The field names here shift meaning: topLeftImageView fills iconLeft and
        // topRightImageView fills iconRight. Further down, the parameters named iconLeft and
        // iconRight fill toolbarIconLeft and toolbarIconRight instead.
        this.iconLeft = topLeftImageView;
        this.iconRight = topRightImageView;
        // headerBinding is kept as the nested binding object itself, so its views are reached
        // through that object rather than through fields of this class.
        this.headerBinding = headerBinding;
        this.tabLayout = tabLayout;
        // The ViewPagerEx argument named viewPager is stored in the field pager.
        this.pager = viewPager;
        this.iconTopLeft = iconTopLeft;
        this.iconTopRight = iconTopRight;
        this.lottieFirst = lottieViewOne;
        this.lottieSecond = lottieViewTwo;
        this.lottieThird = lottieViewThree;
        this.appBarLayout = appBarLayout;
        this.iconAppBar = iconAppBar;
        this.toolbar = toolbar;
        // These two come from the parameters literally named iconLeft and iconRight. They are
        // stored under toolbar names so they stay distinct from the iconLeft and iconRight fields
        // set above.
        this.toolbarIconLeft = iconLeft;
        this.toolbarIconRight = iconRight;
        this.actionButton = actionButton;
        // subtitleText holds an AppCompatTextView and captionText holds a plain TextView. Each
        // comes from its own argument: the thirty-second and thirty-fourth.
        this.subtitleText = subtitleTextView;
        this.captionText = captionTextView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The root is the first constructor argument, so callers display or attach this
        // ConstraintLayout to show the page.
        return rootLayout;
    }
}

package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding for a tab strip with a ViewPager2. getRoot returns the first ConstraintLayout argument.
 */
public final class TabPagerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView labelView;

    /**
     * {@code TabLayout} used to manage tabs in the layout.
     */
    @NonNull
    public final TabLayout tabLayout;

    /**
     * {@code ViewPager2} for paging through content.
     */
    @NonNull
    public final ViewPager2 viewPager;

    public TabPagerBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView iconImageView,
            @NonNull TextView labelTextView,
            @NonNull TabLayout tabLayout,
            @NonNull ConstraintLayout constraintLayout,
            @NonNull ViewPager2 viewPager2
    ) {
        // Two ConstraintLayout parameters share a type. The first, rootLayout, is the one stored
        // and returned as root, so the two must not be swapped.
        this.rootLayout = rootLayout;
        this.iconView = iconImageView;
        this.labelView = labelTextView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager2;
    }

    /**
     * Returns the root layout of the binding.
     *
     * @return The root {@link ConstraintLayout}.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}

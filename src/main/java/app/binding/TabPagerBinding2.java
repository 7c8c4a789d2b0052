package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Pairs a TabLayout with a ViewPager from one layout. This class does not link them, so any
 * tab-to-page wiring must be set up where the binding is used.
 */
public final class TabPagerBinding2 implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final TabLayout tabLayout;
    @NonNull public final ViewPager viewPager;

    public TabPagerBinding2(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabLayout,
                            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}

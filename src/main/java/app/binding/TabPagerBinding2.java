/*
 * Binds a ConstraintLayout root holding a TabLayout and an androidx ViewPager (not ViewPager2).
 * bind finds the tab layout under home_tab and the pager under image_viewpager, and returns a
 * binding only when both exist. No inflate is defined, so bind works on a root inflated elsewhere.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.galberio.cylador.video.cutout.R;
import com.google.android.material.tabs.TabLayout;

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


    @NonNull
    public static TabPagerBinding2 bind(@NonNull View rootView) {
        int id;
        // Because id is set before each lookup, a missing home_tab is reported even if
        // image_viewpager is also absent. If only the pager is missing, id holds image_viewpager
        // at the break.
        missingId: {
            id = R.id.home_tab;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.image_viewpager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            return new TabPagerBinding2((ConstraintLayout) rootView, tabLayout, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds a ConstraintLayout root, a TabLayout and a classic ViewPager, each passed in by the caller
 * and stored as given. getRoot returns the root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding3 implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager pager;

    /**
     * Each argument is stored unchanged; nothing here links the tabs to the pager.
     */
    public TabPagerBinding3(@NonNull ConstraintLayout rootLayout, @NonNull TabLayout tabLayout,
            @NonNull ViewPager pager) {
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}

/*
 * Holds the root, a header image, a TabLayout and a ViewPager2 of a paged tab screen; getRoot
 * returns the root. The header layout and title text passed in are not kept, and callers must
 * supply all the views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class PagerTabsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 pager;

    /**
     * headerLayout and titleText are accepted but not stored.
     */
    public PagerTabsBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout headerLayout, @NonNull ImageView image,
            @NonNull TabLayout tabLayout, @NonNull TextView titleText,
            @NonNull ViewPager2 pager) {
        this.rootLayout = rootLayout;
        this.image = image;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}

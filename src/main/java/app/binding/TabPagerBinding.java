/*
 * Creates a typed binding for the dialog_main_resource layout, which holds a close icon, a label,
 * a tab layout and a ViewPager2 under a ConstraintLayout root. inflate builds the view tree and
 * always hands it to bind. bind looks up each required child by id in a fixed order and fails
 * fast, throwing a NullPointerException that names the first id not found. The root view must be a
 * ConstraintLayout, since bind casts it when building the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.galberio.cylador.video.cutout.R;
import com.google.android.material.tabs.TabLayout;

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

    @NonNull
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach the view. Attaching is done by hand below, so
        // the view is added to the parent only once, and only when asked.
        View root = inflater.inflate(R.layout.dialog_main_resource, parent, false);
        // When attachToParent is true, parent must be non-null. Otherwise addView is called on
        // null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabPagerBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so after a break it names exactly the
        // view that was missing.
        int id;
        // Breaking out of this labeled block skips the return and falls through to the error path.
        // Each missing view therefore exits at its own check, without nested ifs.
        missingId: {
            id = R.id.iv_main_resource_close;
            ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
            if (iconImageView == null) {
                break missingId;
            }
            id = R.id.tv_main_resource_select;
            TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
            if (labelTextView == null) {
                break missingId;
            }
            id = R.id.tab_main_resource;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.cl_main_resource_top;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }
            id = R.id.vp_main_resource;
            ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
            if (viewPager2 == null) {
                break missingId;
            }
            // Every lookup succeeded, so the root is cast and the binding is returned. A root of
            // any other type throws ClassCastException here.
            return new TabPagerBinding((ConstraintLayout) rootView, iconImageView, labelTextView, tabLayout, constraintLayout, viewPager2);
        }
        // The numeric id is turned into its resource name for the message; for example, a missing
        // pager yields a message ending in vp_main_resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Tab listener for the picker. When the recent tab is shown it sits at position 1, and selecting
 * it builds a fresh RecentFragment for the configured recent directory. Every other position is
 * mapped to the index switchTab expects.
 */
package app.dispatch;

import android.os.Bundle;

import com.google.android.material.tabs.TabLayout;

import recent.RecentFragment;

public class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final DialogFlagHolder fragment;

    public TabSelectedListener(DialogFlagHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int index = fragment.viewHolder.tabLayout.getSelectedTabPosition();
        // Every time the tab is selected, a new RecentFragment replaces the stored one, and its
        // arguments carry the recent_url_dir value.
        if (index == 1 && fragment.showRecentTab) {
            String recentDir = fragment.globalSpec.recentUrlDir;
            RecentFragment dialogRecentFragment = new RecentFragment();
            Bundle bundle = new Bundle();
            bundle.putString("recent_url_dir", recentDir);
            dialogRecentFragment.setArguments(bundle);
            fragment.recentFragment = dialogRecentFragment;
            fragment.showFragment(1, fragment.recentFragment);
        } else if(index > 1 && fragment.showRecentTab){
            --index;
            DialogFlagHolder.switchTab(fragment, index);
        } else {
            DialogFlagHolder.switchTab(fragment, index);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}

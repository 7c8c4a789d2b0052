/*
 * Hosts the video home screen: a tab bar over a ViewPager with one page per channel. The channel
 * list comes from the "channel" JSON in AppConfig, or from the bundled video_channels string when
 * that is empty. A VideoChannelCustomer can drop one channel and insert custom pages at fixed
 * positions. Ads for five sids are preloaded when the activity is created, and they are destroyed
 * together with the "video" player when the view goes away. Tab changes are reported and forwarded
 * to the SDK's channel-change listener, and a channel request is sent once the pager is set up.
 */
package com.milavia.mango.video.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.impl.l_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galberio.cylador.video.cutout.R;
import com.milavia.mango.video.ad.NativeAdLoader;
import com.milavia.mango.video.entity.CustomChannel;
import com.milavia.mango.video.sdk.IReporter;
import com.milavia.mango.video.sdk.VideoChannelCustomer;
import com.milavia.mango.video.sdk.VideoSdk;
import com.milavia.mango.video.view.tablayout.TabLayout;

import adloader.AdPreloader;

import adsdk.AdSdk;

import adsdkimpl.AdManagerImpl;

import base.BaseFragment;

import config.AppConfig;

import data.HttpCallback;
import data.HttpClient;
import data.Prefs;

import media.PlayerController;

import player.PlayerManager;
import player.VideoPlayer;

import utils.JsonUtils;
import utils.ThreadUtils;

import videochannel.Channel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;

@Keep
public class VideoFragment extends BaseFragment {

    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    /**
     * Mixed list of Channel and CustomChannel entries. Positions here match pager pages and tab
     * positions, which the pager adapter and the tab listener both index by.
     */
    private List<Object> mChannelData = new ArrayList<>();

    @Keep
    public boolean onBackPressed() {
        // True only when the shared "video" player exists and its controller consumed the back
        // press; otherwise the caller handles it.
        boolean handled = false;
        VideoPlayer videoPlugin = PlayerManager.getInstance().players.get("video");
        if (videoPlugin != null) {
            PlayerController mediaPlayer = videoPlugin.mediaPlayer;
            if (mediaPlayer != null && mediaPlayer.handleBackPressed()) {
                handled = true;
            }
        }
        return handled;
    }

    public VideoFragment() {
    }

    public static VideoFragment newInstance() {
        // The arguments are an empty Bundle, so the fragment takes no parameters.
        Bundle args = new Bundle();

        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // The list, playing and end slots go through NativeAdLoader, and the unlock and download
        // slots go through AdPreloader; onDestroyView releases the same five sids.
        NativeAdLoader.get(VideoSdk.getInstance().getSid("sid_video_list")).preload(getActivity());
        NativeAdLoader.get(VideoSdk.getInstance().getSid("sid_video_playing")).preload(getActivity());
        NativeAdLoader.get(VideoSdk.getInstance().getSid("sid_video_end")).preload(getActivity());
        AdPreloader.preload(getActivity(), VideoSdk.getInstance().getSid("sid_video_unlock"));
        AdPreloader.preload(getActivity(), VideoSdk.getInstance().getSid("sid_video_download"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.video_sdk_video_fragment, null);
    }

    @Override
    public void onDestroyView() {

        // Mirrors the preloads in onActivityCreated, so ads are released whenever the view is
        // destroyed, even if the fragment instance is kept.
        NativeAdLoader.destroy(VideoSdk.getInstance().getSid("sid_video_list"));
        NativeAdLoader.destroy(VideoSdk.getInstance().getSid("sid_video_playing"));
        NativeAdLoader.destroy(VideoSdk.getInstance().getSid("sid_video_end"));

        ((AdManagerImpl) AdSdk.getAdManager()).destroyAd(VideoSdk.getInstance().getSid("sid_video_unlock"));
        ((AdManagerImpl) AdSdk.getAdManager()).destroyAd(VideoSdk.getInstance().getSid("sid_video_download"));

        PlayerManager playerManager = PlayerManager.getInstance();
        VideoPlayer videoPlugin = playerManager.players.get("video");
        if (videoPlugin != null) {
            // Released and removed from PlayerManager, so later lookups such as onBackPressed find
            // no player. super runs last, after this cleanup.
            videoPlugin.release();
            playerManager.players.remove("video");
        }

        super.onDestroyView();
    }

    @Keep
    public void onHotVideoConfigChanged() {
        String channelId = AppConfig.getDefaultChannelId();
        // Resets the stored page index of the default channel to 1 and jumps to the first tab
        // without animation. It then posts a task holding this fragment to run 500 ms later, after
        // the page switch.
        Prefs.getInstance().putInt("k_channel_page_index_" + channelId, 1);
        mViewPager.setCurrentItem(0, false);
        mViewPager.postDelayed(new l_2(this), 500);
    }

    private void reportCategory(Channel channel) {
        IReporter reporter = VideoSdk.getInstance().getReporter();
        // Reported only when the SDK has a reporter; the event carries the channel name under
        // "item".
        if (reporter != null) {
            HashMap<String, Object> json = new HashMap<>();
            json.put("item", channel.name);
            reporter.reportEventObject("click_video_page_item", json);
        }
    }

    public class ChannelPagerAdapter extends FragmentStatePagerAdapter {

        public ChannelPagerAdapter(@NonNull FragmentManager fm) {
            // Only the current page is resumed, which refresh() relies on to find the visible
            // list.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return mChannelData.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Plain channels get a VideoListFragment for their id. Custom channels are built from
            // their class through its no-argument constructor. Any failure falls back to the
            // default channel's list, so a page is always returned.
            Object channelData = mChannelData.get(position);
            Fragment fragment = null;
            if (channelData instanceof Channel) {
                fragment = VideoListFragment.newInstance(((Channel) channelData).id);
            } else if (channelData instanceof CustomChannel) {
                try {
                    fragment = ((CustomChannel) channelData).fragmentClazz.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fragment == null) {
                fragment = VideoListFragment.newInstance(AppConfig.getDefaultChannelId());
            }
            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {

            Object channelData = mChannelData.get(position);
            // Entries of neither type get an empty tab title.
            String title = "";
            if (channelData instanceof Channel) {
                title = ((Channel) channelData).name;
            } else if (channelData instanceof CustomChannel) {
                title = ((CustomChannel) channelData).name;
            }
            return title;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.view_pager);

        String channelJson = AppConfig.getString("channel");
        List<Channel> channels;
        // An empty or missing "channel" value falls back to the bundled video_channels resource,
        // which is parsed the same way.
        if (!TextUtils.isEmpty(channelJson)) {
            channels = JsonUtils.parseList(channelJson, Channel[].class);
        } else {
            channels = JsonUtils.parseList(getString(R.string.video_channels), Channel[].class);
        }

        mChannelData.clear();
        VideoChannelCustomer videoChannelCustomer = VideoSdk.getInstance().getVideoChannelCustomer();
        if (videoChannelCustomer != null) {
            // Stops at the first channel the filter accepts, so at most one channel is removed.
            for (Iterator<Channel> iterator = channels.iterator(); iterator.hasNext(); ) {
                Channel channel = iterator.next();
                if (videoChannelCustomer.filter(channel.name)) {
                    iterator.remove();
                    break;
                }
            }

            // Custom channels go to their key position, or to the end when the key is past it.
            SparseArray<CustomChannel> inserts = videoChannelCustomer.inserts();
            // SparseArray iterates keys in ascending order, so each insert sees the earlier ones
            // already in place. Example: with 3 channels and inserts at 1 and 10, the first goes
            // to index 1 and the list grows to 4 entries; 10 is past the end, so the second is
            // appended at index 4.
            if (inserts != null && inserts.size() > 0) {
                mChannelData.addAll(channels);
                for (int i = 0; i < inserts.size(); i++) {
                    int position = inserts.keyAt(i);
                    CustomChannel channel = inserts.valueAt(i);
                    if (position <= mChannelData.size()) {
                        mChannelData.add(position, channel);
                    } else {
                        mChannelData.add(channel);
                    }
                }
            } else {
                mChannelData.addAll(channels);
            }
        } else {
            mChannelData.addAll(channels);
        }

        // Tabs are built from the pager's page titles, so mChannelData must be filled before this
        // point.
        mViewPager.setAdapter(new ChannelPagerAdapter(getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // For a custom channel the id stays empty and no category report is sent; the
                // listener still receives the name and the tab position.
                Object channelData = mChannelData.get(tab.position);
                String channelId = "";
                String channelName = "";
                if (channelData instanceof Channel) {
                    channelId = ((Channel) channelData).id;
                    channelName = ((Channel) channelData).name;
                    reportCategory((Channel) channelData);
                } else if (channelData instanceof CustomChannel) {
                    channelName = ((CustomChannel) channelData).name;
                }

                if (VideoSdk.getInstance().getVideoChannelChangeListener() != null) {
                    VideoSdk.getInstance().getVideoChannelChangeListener().onChannelChanged(channelId, channelName, tab.position);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        if (!mTabLayout.selectedListeners.contains(tabSelectedListener)) {
            mTabLayout.selectedListeners.add(tabSelectedListener);
        }
        // Sent only after the pager and tabs are set up.
        requestChannels();
    }

    private void requestChannels() {

        // Plain GET request; the parsed result reaches onSuccess as an Object that is then cast to
        // a List.
        Request request = new Request.Builder().url("https://channels.example/api/v2/video/channel").get().build();

        HttpClient.enqueue(request, new HttpCallback() {
            @Override
            public void onSuccess(@Nullable Object result) {

                List channels = (List) result;
                // Results that arrive after isAlive() reports false are dropped; otherwise the
                // list is handed, together with this callback, to callbackExecutor. Failures are
                // ignored, so the tabs built in onViewCreated stay as they are.
                if (!isAlive()) {
                    return;
                }
                ThreadUtils.callbackExecutor.execute(new androidx.constraintlayout.motion.widget.b_2(this, channels));
            }

            @Override
            public void onFailure(@Nullable Throwable t, boolean notLogin) {

            }
        });
    }

    @Keep
    public void refresh() {
        // Refreshes only the first resumed VideoListFragment among the child fragments. With
        // resume-only-current paging, that is the page on screen; if that page is not a
        // VideoListFragment, nothing is refreshed.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment.isResumed() && fragment instanceof VideoListFragment) {
                ((VideoListFragment) fragment).refresh();
                break;
            }
        }
    }
}

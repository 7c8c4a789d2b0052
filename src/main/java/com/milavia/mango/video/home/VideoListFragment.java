/*
 * Shows one channel's videos in a vertically scrolling list, plays them inline in a single shared
 * VideoView, and mixes ad rows and ad-marked items into each loaded page. Data comes either from a
 * cached JSON list or from a paged network request, then passes through checkRequest (ad marking
 * for the ad channel), handleResult (ad row insertion and adapter append) and toggleEmpty. A tap
 * on a row's player runs the unlock-or-play flow that ends in startPlay, which moves the shared
 * player into that row's container. A tap on the row opens the detail screen and sets
 * mSkipToDetail, so onPause keeps the player and onResume puts it back with restoreVideoView.
 * mCurPos, mCurrPlayHolder and the adapter's playingPosition together track which row owns the
 * player, and releaseVideoView clears the position values together.
 */
package com.milavia.mango.video.home;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galberio.cylador.video.cutout.R;
import com.milavia.mango.video.ad.SimpleAdInteractionListener;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.helper.ViewMoveHelper;
import com.milavia.mango.video.player.custom.ui.PrepareView;
import com.milavia.mango.video.sdk.IReporter;
import com.milavia.mango.video.sdk.VideoSdk;
import com.milavia.mango.video.view.LightTextView;
import com.milavia.mango.video.view.refresh.SmartRefreshLayout;

import adapter.OnItemChildClickListener;
import adapter.OnItemClickListener;

import ads.AdHelper;

import base.BaseFragment;

import component.CoverView;
import component.ErrorView;
import component.GestureView;
import component.LockClickListener;
import component.TitleView;
import component.VideoController;
import component.VideoPlayAdView;
import component.VodControlView;

import config.AppConfig;

import controller.IControlComponent;

import data.ApiCallback;
import app.prefs.PrefsManager;
import data.VideoApi;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import layout.RefreshLayout;

import listener.OnLoadMoreListener;
import listener.OnRefreshListener;

import model.VideoListResponse;

import okhttp3.Request;

import player.VideoView;
import player.VideoViewManager;

import refresh.RefreshFooterView;
import refresh.RefreshHeaderView;

import stats.SourceStats;

import toast.ToastUtils;

import util.DisplayUtils;
import util.Downloader;
import util.JsonUtils;
import app.ipcheck.Logger;
import util.PlayerUtils;
import util.ThreadUtils;

import widget.EmptyView;

@Keep
public class VideoListFragment extends BaseFragment implements
        OnItemClickListener<Video>,
        OnItemChildClickListener<Video>,
        VideoPlayAdView.OnCompleteListener,
        ErrorView.OnRetryListener,
        VideoListAdapter.VideoItemCallback, VideoView.OnStateChangeListener {

    private final String TAG = "VideoList";

    public VideoListAdapter mAdapter;

    /**
     * Page asked for by request(); doRequest overwrites it before every call, either from a stored
     * per-channel value or from the refresh/load-more rule.
     */
    private int mPageIndex = 1;

    /**
     * Adapter position of the row that currently holds the player, or -1 when none; startPlay sets
     * it, and releaseVideoView, onSkip and onDestroyView clear it.
     */
    private int mCurPos = -1;

    /**
     * Row holder that the player or lock overlay was last put into; it is reset on scroll-out,
     * refresh and pause, and can stay set after the player is released.
     */
    private VideoListAdapter.VideoViewHolder mCurrPlayHolder;
    public VideoView mVideoView;
    private VideoController mController;
    private CoverView mCoverView;
    private TitleView mTitleView;
    private VideoPlayAdView mVideoPlayAdView;

    /**
     * Related videos fetched by startPlay for the playing item; onSkip takes them from the front
     * one at a time.
     */
    private List<Video> mCurrentRelations = new ArrayList<>();

    private SmartRefreshLayout mRefreshLayout;
    private TextView mRefreshTip;
    private LinearLayoutManager mLinearLayoutManager;
    public String mChannelId;

    /**
     * Set by onItemClick before opening the detail screen so onPause does not release the shared
     * player; onResume consumes it and clears it.
     */
    private boolean mSkipToDetail;
    /**
     * True while the list is dragging or settling, so detach events that happen without a scroll
     * do not release the player.
     */
    private boolean mScrolled;
    private EmptyView mEmptyView;

    private LightTextView mLoadingText;
    private ConstraintLayout mListRoot;

    /**
     * Set by player state 14 and cleared by restoreFullScreenVideo; while set, a detached row does
     * not release the player.
     */
    private boolean mFullScreenPendingToNormal = false;

    private RecyclerView mRecyclerView;

    /**
     * The channel id travels in the arguments under "extra" so it survives recreation; onCreate
     * reads it back with an empty-string default.
     */
    public static VideoListFragment newInstance(String channelId) {
        Bundle args = new Bundle();
        args.putString("extra", channelId);
        VideoListFragment fragment = new VideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mChannelId = getArguments().getString("extra", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_sdk_video_list_fragment, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListRoot = view.findViewById(R.id.list_root);
        mLoadingText = view.findViewById(R.id.loading_text);
        mLoadingText.setText(VideoSdk.getInstance().getLoadingText());
        mRefreshTip = view.findViewById(R.id.refresh_tip);
        mAdapter = new VideoListAdapter(getActivity());
        mAdapter.lifecycle = getLifecycle();
        mAdapter.onItemClickListener = this;
        mAdapter.onItemChildClickListener = this;
        mAdapter.videoItemCallback = this;
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mScrolled = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // The player is released only when a user scroll takes its row off screen, never
                // while the pending flag is set, and only when the detached row actually holds the
                // shared VideoView and the player is not in full screen.
                if (!mScrolled) {
                    Logger.d(TAG, "onChildViewDetachedFromWindow return because not scroll");
                    return;
                }
                if (mFullScreenPendingToNormal) {
                    Logger.d(TAG, "onChildViewDetachedFromWindow return because fullscreen to normal");
                    return;
                }
                VideoView playerView = view.findViewById(R.id.video_video_player);
                if (playerView != null && playerView == mVideoView && !mVideoView.mIsFullScreen) {
                    Logger.d(TAG, "onChildViewDetachedFromWindow");
                    if (mCurrPlayHolder != null) {
                        mCurrPlayHolder.reset();
                    }
                    releaseVideoView();
                }
            }
        });

        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRefreshLayout.setRefreshHeader(new RefreshHeaderView(getActivity()));
        mRefreshLayout.setRefreshFooter(new RefreshFooterView(getActivity()));
        RefreshListener refreshListener = new RefreshListener();
        mRefreshLayout.mRefreshListener = refreshListener;
        mRefreshLayout.mLoadMoreListener = refreshListener;
        // Load more stays enabled if it is already on; otherwise it is turned on only when manual
        // load more is off.
        mRefreshLayout.mEnableLoadMore = mRefreshLayout.mEnableLoadMore || !mRefreshLayout.mManualLoadMore;

        initVideoView();

        checkCache();

        IReporter reporter = VideoSdk.getInstance().getReporter();
        if (reporter != null) {
            reporter.reportEvent("show_video_item_page");
        }
    }

    /**
     * Builds one controller whose components (cover, error, title, playback controls, gestures, ad
     * view) serve every row, since the single player is moved between rows rather than recreated.
     * The error view's retry reaches onRetryClick, and the ad view reports back through this
     * fragment as its completion listener.
     */
    private void initVideoView() {
        mVideoView = getVideoView();
        mController = new VideoController(getActivity());
        mCoverView = new CoverView(getActivity());
        mController.addControlComponent(mCoverView);
        IControlComponent[] views = new IControlComponent[1];
        ErrorView errorView = new ErrorView(getActivity());
        errorView.retryListener = this;
        views[0] = errorView;
        mController.addControlComponent(views);
        mTitleView = new TitleView(getActivity());
        mController.addControlComponent(mTitleView);
        VodControlView controlView = new VodControlView(getActivity());
        // When canPlayFullScreen returns false, the full-screen button is hidden and the bottom
        // bar gets right padding in its place.
        if (!canPlayFullScreen()) {
            int padding = controlView.getResources().getDimensionPixelOffset(R.dimen.video_controller_icon_padding);
            controlView.bottomContainer.setPadding(0, 0, padding, 0);
            controlView.fullScreenButton.setVisibility(View.GONE);
        }

        mController.addControlComponent(controlView);
        mController.addControlComponent(new GestureView(getActivity()));
        mVideoPlayAdView = new VideoPlayAdView(getActivity());
        mVideoPlayAdView.setOnCompleteListener(this);
        mController.addControlComponent(mVideoPlayAdView);
    }

    /**
     * The player is looked up in VideoViewManager under "video" and created only on first use,
     * with the application context rather than the activity; restoreVideoView later reads the same
     * instance back from the manager.
     */
    public VideoView getVideoView() {
        VideoView videoView = VideoViewManager.instance().videoViews.get("video");
        if (videoView == null) {
            videoView = new VideoView<>(getActivity().getApplicationContext(), null);
            videoView.setId(R.id.video_video_player);
            VideoViewManager.instance().add(videoView, "video");
        }
        return videoView;
    }

    /**
     * One instance serves both pull-to-refresh and load-more on mRefreshLayout.
     */
    private class RefreshListener implements OnRefreshListener, OnLoadMoreListener {

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            doRequest(false);
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Before a refresh replaces the list, playback stops and the row holder is reset and
            // dropped, because the rows it points at are about to be cleared.
            releaseVideoView();
            if (mCurrPlayHolder != null) {
                mCurrPlayHolder.reset();
                mCurrPlayHolder = null;
            }
            doRequest(true);
        }
    }

    /**
     * A positive page index stored for the channel always wins, for refresh and load more alike,
     * and a missing key reads as 1. Only a stored value of zero or less lets refresh restart at 1
     * or load more step on. For example, with 3 stored, both a refresh and a load more request
     * page 3; with 0 stored and mPageIndex 2, a load more requests page 3.
     */
    private void doRequest(boolean isRefresh) {
        String channelId = mChannelId;
        int savedPI = PrefsManager.getInstance().getInt("k_channel_page_index_" + channelId, 1);
        if (savedPI > 0) {
            mPageIndex = savedPI;
        } else {
            mPageIndex = isRefresh ? 1 : mPageIndex + 1;
        }
        request(isRefresh);
    }

    private void request(boolean isRefresh) {
        String channelId = mChannelId;
        int pageIndex = mPageIndex;
        // The query asks for pages of 10 items for this channel at the chosen page index; the
        // callback receives the parsed VideoListResponse.
        VideoApi.enqueue(new Request.Builder()
                .url("https://api.video.example/api/v2/video?types=10&channelId=" + channelId
                        + "&contentLevel=0&pageSize=10&pageIndex=" + pageIndex).get().build(), new ApiCallback() {
            @Override
            public void onSuccess(@Nullable Object o) {
                VideoListResponse response = (VideoListResponse) o;
                // Results arriving after the fragment is gone are dropped.
                if (isAlive()) {
                    ArrayList<Video> list = new ArrayList<>();
                    if (response != null) {
                        List<Video> videos = response.videos;
                        if (videos != null && !videos.isEmpty()) {
                            // Only a non-empty page updates the stored page index, with the value
                            // the server reports, which doRequest reads back on the next request.
                            PrefsManager.getInstance().putInt("k_channel_page_index_" + mChannelId, response.pageIndex);
                            // A refresh clears the old items only once new items have arrived, so
                            // an empty refresh keeps the current list; the tip count is the
                            // received size before null entries are removed.
                            if (isRefresh) {
                                mAdapter.items.clear();
                                mAdapter.notifyDataSetChanged();
                                showRefreshTip(response.videos.size());
                            }
                            list.addAll(response.videos);
                            list.removeAll(Collections.singletonList(null));
                            ThreadUtils.ioExecutor.execute(new androidx.constraintlayout.motion.widget.b_2(this, list));
                        }
                    }
                    // checkRequest runs even with an empty list so the refresh and load-more
                    // indicators finish and the empty view is updated.
                    checkRequest(list);
                }
            }

            @Override
            public void onFailure(@Nullable Throwable e, boolean z) {
                if (!isAlive()) {
                    return;
                }
                // A failure is handled like an empty page: the indicators end and the retry view
                // appears if the list is empty.
                checkRequest(new ArrayList<>());
            }
        });
    }

    @Keep
    public void refresh() {
        // Jumps to the top, then starts a refresh as if pulled; RefreshListener.onRefresh then
        // stops playback and reloads from the page chosen by doRequest.
        mRecyclerView.scrollToPosition(0);
        mRefreshLayout.autoRefresh();
    }

    /**
     * A cached JSON list stored under "video_list_<channel>" is shown without a network request.
     * Only an empty or missing cache triggers the first load. If parsing throws, the stored value
     * is blanked and a request is made instead.
     */
    private void checkCache() {
        try {
            List<Video> list = new ArrayList<>();
            String str = AppConfig.getString("video_list_" + mChannelId);
            if (!TextUtils.isEmpty(str)) {
                list = JsonUtils.fromJsonArray(str, Video[].class);
            }
            // A cached list still passes through checkRequest, so ad marking and ad rows apply to
            // it just as to network data.
            if (!list.isEmpty()) {
                checkRequest(list);
            } else {
                doRequest(true);
            }
        } catch (Exception e) {
            // Blanking the stored string means the next checkCache sees an empty cache and
            // requests, instead of failing on the same data again.
            AppConfig.putString("video_list_" + mChannelId, "");
            doRequest(true);
        }
    }

    /**
     * Only for the channel configured as the ad channel, and only when ads are enabled, is a share
     * of the items marked as open ads; locked items are never marked and do not count toward the
     * share.
     */
    private void checkRequest(@NonNull List<Video> listDatas) {
        if (TextUtils.equals(AppConfig.getAdChannelId(), mChannelId)) {
            if (AppConfig.isAdEnabled() && !listDatas.isEmpty()) {
                ArrayList<Video> copy = new ArrayList<>(listDatas);
                int all = copy.size();
                Collections.shuffle(copy);// shuffle, then mark a share of the unlocked items as open ads
                SharedPreferences intents = PrefsManager.getInstance().sharedPreferences;
                
                float adRate = intents.getFloat("k_v_o_ar", 0.2f);
                // The rate is the float stored under "k_v_o_ar", default 0.2; with 10 items the
                // target is (int)(10 * 0.2) = 2, so the first two unlocked items in shuffled order
                // get TYPE_OPEN_AD, and with 4 items (int)0.8 gives 0 marked.
                int target = (int) (all * adRate);
                // Math.min keeps the target within the list size when the stored rate is above 1.
                target = Math.min(target, all);
                int current = 0;
                for (Video item : copy) {
                    if (!item.isLockedCategory()) {
                        ++current;
                        if (current <= target) {
                            item.setType(Video.TYPE_OPEN_AD);
                        }
                    }
                }
                // The shuffled copy replaces the input, so the page is shown in shuffled order;
                // the copy holds the same Video objects, so setType above changed them directly.
                listDatas = copy;
            }
        }
        handleResult(listDatas);
    }

    /**
     * Ad rows are inserted only when ads are enabled, and positions count within this batch, so
     * each page starts its own pattern. For 8 items the loop adds an ad before items 1, 4 and 7:
     * at i = 1 the first check fires, at i = 4 (skip 3 + 1) the second fires and skip becomes 6,
     * and at i = 7 it fires again and skip becomes 9.
     */
    private void handleResult(@NonNull List<Video> listDatas) {
        if (!listDatas.isEmpty()) {

            if (AppConfig.isAdEnabled()) {
                // an ad item goes before index 1 and then before every third video
                List<Video> newBeans = new ArrayList<>();
                int size = listDatas.size();
                for (int i = 0, skip = 3; i < size; i++) {
                    if (i == 1) {
                        newBeans.add(Video.createAdVideo());
                    }
                    if (i == skip + 1) {
                        newBeans.add(Video.createAdVideo());
                        skip += 3;
                    }
                    newBeans.add(listDatas.get(i));
                }
                listDatas = newBeans;
            }
            // The batch is appended after the current rows and only the new range is announced to
            // the adapter.
            int itemCount = mAdapter.getItemCount();
            mAdapter.items.addAll(listDatas);
            mAdapter.notifyItemRangeInserted(itemCount, mAdapter.getItemCount() - itemCount);
        }

        // These steps run on every result, empty or not, so a finished load always ends both
        // indicators and hides the loading text.
        toggleEmpty();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        mLoadingText.setVisibility(View.GONE);
        mLoadingText.lightEnabled = false;
    }

    /**
     * Any old empty view is removed first so at most one exists; a new one is added only when the
     * adapter holds no rows, and tapping it removes it and starts a refresh.
     */
    private void toggleEmpty() {
        if (mEmptyView != null) {
            mListRoot.removeView(mEmptyView);
            mEmptyView = null;
        }
        if (mAdapter.getItemCount() == 0) {
            mEmptyView = new EmptyView(getActivity());
            mEmptyView.setText(getString(R.string.tap_to_retry));
            mEmptyView.setOnClickListener(this::removeEmptyView);
            mListRoot.addView(mEmptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * The tip starts 30 dp above its place and becomes visible as the slide-down starts; when that
     * ends, hideRefreshTipDelayed slides it back up after one second and then hides it.
     */
    private void showRefreshTip(int count) {
        mRefreshTip.setText(getString(R.string.refresh_text, "" + count));
        int offset = DisplayUtils.dp2px(30.0F);
        mRefreshTip.setTranslationY(-offset);
        mRefreshTip.animate().setStartDelay(0L).translationY(0.0F)
                .withStartAction(this::revealRefreshTip)
                .withEndAction(() -> hideRefreshTipDelayed(offset))
                .start();
    }

    private void revealRefreshTip() {
        mRefreshTip.setVisibility(View.VISIBLE);
    }

    private void hideRefreshTipDelayed(int delta) {
        // The animation end actions can fire after the fragment is gone, so this step and
        // hideRefreshTip both check isAlive first.
        if (!isAlive()) {
            return;
        }
        mRefreshTip.animate().setStartDelay(1000).translationY(-delta)
                .withEndAction(this::hideRefreshTip)
                .start();
    }

    @Override
    public void onItemChildClick(Video video, int position) {
        video.setChannelId(mChannelId);
        if (position != mCurPos && mCurrPlayHolder != null) {
            mCurrPlayHolder.reset();
        }

        Runnable playRunnable = () -> unlockAndPlay(video, position);

        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof VideoListAdapter.VideoViewHolder) {
            mCurrPlayHolder = (VideoListAdapter.VideoViewHolder) holder;
        }

        if (video.isLocked()) {
            VideoListAdapter.VideoViewHolder currHolder = mCurrPlayHolder;
            if (currHolder != null) {
                // replace the start button with a lock overlay that plays an unlock ad when tapped
                PrepareView prepareView = currHolder.prepareView;
                prepareView.mStartPlay.setVisibility(View.GONE);
                prepareView.mLoading.setVisibility(View.GONE);
                if (prepareView.mLockView != null) {
                    prepareView.removeView(prepareView.mLockView);
                    prepareView.mLockView = null;
                }
                prepareView.mLockView = new LinearLayout(prepareView.getContext());
                prepareView.mLockView.setOrientation(LinearLayout.VERTICAL);
                prepareView.mLockView.setGravity(Gravity.CENTER);
                TextView tipView = new TextView(prepareView.getContext());
                tipView.setTextColor(prepareView.getResources().getColor(R.color.videoWhite));
                tipView.setTextSize(14.0F);
                tipView.setGravity(Gravity.CENTER);
                tipView.setText(R.string.unlock_tip);
                prepareView.mLockView.addView(tipView);
                TextView unlockButton = new TextView(prepareView.getContext());
                unlockButton.setTextColor(prepareView.getResources().getColor(R.color.videoWhite));
                unlockButton.setTextSize(13.0F);
                unlockButton.setText(R.string.unlock);
                unlockButton.setBackgroundResource(R.drawable.video_shape_status_view_btn);
                int verticalPadding = DisplayUtils.dp2px(4.0F);
                int horizontalPadding = DisplayUtils.dp2px(16.0F);
                unlockButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // This margin is 30 pixels, unlike the dp-converted paddings above.
                params.topMargin = 30;
                prepareView.mLockView.addView(unlockButton, params);
                // Tapping the overlay goes through LockClickListener to unlockThenRun, which shows
                // the unlock ad; playRunnable, which unlocks the item and plays it, is posted only
                // after that ad closes.
                prepareView.mLockView.setOnClickListener(new LockClickListener(prepareView,
                        unlocked -> unlockThenRun(playRunnable, (Boolean) unlocked)));
                prepareView.addView(prepareView.mLockView, -1, -1);
            }
        } else {
            VideoListAdapter.VideoViewHolder currHolder = mCurrPlayHolder;
            if (currHolder != null) {
                PrepareView prepareView = currHolder.prepareView;
                prepareView.setVisibility(View.VISIBLE);
                prepareView.mNetWarning.setVisibility(View.GONE);
                prepareView.mStartPlay.setVisibility(View.GONE);
                prepareView.mLoading.setVisibility(View.VISIBLE);
            }
            playRunnable.run();
        }
    }

    /**
     * Stores the new URL on the video and in the adapter before playing, so the row and startPlay
     * see the same address.
     */
    private void setPlayUrlAndPlay(Video video, int position, String realUrl) {
        video.playUrl = realUrl;
        mAdapter.updateItem(position, video);
        startPlay(video, position);
    }

    /**
     * Restarts the shared player on a new URL without moving it between rows; does nothing while
     * the fragment is hidden.
     */
    private void playWithUrl(Video video, String playUrl) {
        if (isHidden()) {
            return;
        }
        video.playUrl = playUrl;
        mVideoView.release();
        mVideoView.setUrl(playUrl);
        mVideoView.start();
        reportPlay(video);
    }

    @Override
    public void onItemClick(Video video, int position) {
        video.setChannelId(mChannelId);
        if (!canPlayFullScreen()) return;
        if (video.isLocked()) {
            onItemChildClick(video, position);
            return;
        }
        mSkipToDetail = true;
        boolean reclick = mCurPos == position;
        if (!reclick) {
            releaseVideoView();
            mController.setPlayState(0);
            mCurPos = position;
        }

        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof VideoListAdapter.VideoViewHolder) {
            mCurrPlayHolder = (VideoListAdapter.VideoViewHolder) holder;
            // The player container's window position and measured size go to the detail screen in
            // a ViewAttr, and the change callback keeps this row in step with what the detail
            // screen switches to.
            ViewMoveHelper.ViewAttr attr = new ViewMoveHelper.ViewAttr();
            int[] location = new int[2];
            mCurrPlayHolder.playerContainer.getLocationInWindow(location);
            attr.setX(location[0]);
            attr.setY(location[1]);
            attr.setWidth(mCurrPlayHolder.playerContainer.getMeasuredWidth());
            attr.setHeight(mCurrPlayHolder.playerContainer.getMeasuredHeight());
            VideoDetailActivity.start(getActivity(), video, attr, reclick,false);
            VideoDetailActivity.setVideoChangeCallback(changed -> videoChanged((Video) changed));
        }
    }

    /**
     * Acts only when a row owns the player; the title, cover, adapter item and bound row all
     * switch to the new video at mCurPos.
     */
    public void videoChanged(Video video) {
        if (mCurPos > -1) {
            mTitleView.setTitle(video.title);
            mCoverView.setCover(video.cover);
            mAdapter.updateItem(mCurPos, video);
            if (mCurrPlayHolder != null) {
                mCurrPlayHolder.bind(video, mCurPos);
            }
        }
    }

    public boolean canPlayFullScreen() {
        return true;
    }

    /**
     * Returns early when there is no URL or the same row is already playing. Otherwise it releases
     * any old playback, clears and refetches related videos, and needs the row's holder to be on
     * screen; if it is not, it returns after the related request was already sent. The shared
     * player is then detached from its old parent, given the shared controller with this row's
     * prepare view, and added to the row's container. Playback starts only while resumed, but
     * mCurPos and playingPosition are set either way.
     */
    public void startPlay(Video video, int position) {
        if (TextUtils.isEmpty(video.playUrl)) {
            Logger.d(TAG, "startPlay return , playUrl is empty");
            return;
        }
        if (mCurPos == position && mVideoView.isPlaying()) {
            Logger.d(TAG, "startPlay return , mCurPos == position , and is Playing");
            return;
        }

        if (mCurPos != -1) {
            Logger.d(TAG, "startPlay release old");
            releaseVideoView();
        }
        mCurrentRelations.clear();
        VideoApi.requestRelations(video.categoryIds, relations -> requestEnd((List<Video>) relations));
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (!(holder instanceof VideoListAdapter.VideoViewHolder)) return;

        mCurrPlayHolder = (VideoListAdapter.VideoViewHolder) holder;
        mCurrPlayHolder.prepare();
        mController.removeAllPrivateComponents();
        mController.addPrivateComponent(mCurrPlayHolder.prepareView, true);
        PlayerUtils.removeViewFromParent(mVideoView);
        mVideoView.setVideoController(mController);
        mCurrPlayHolder.playerContainer.addView(mVideoView, new FrameLayout.LayoutParams(-1, -1));
        // Clearing listeners first keeps this fragment registered once, since the same player is
        // reused across rows and screens.
        mVideoView.clearOnStateChangeListeners();
        mVideoView.addOnStateChangeListener(this);
        mTitleView.setTitle(video.title);
        mCoverView.setCover(video.cover);
        mVideoView.setUrl(video.playUrl);
        mController.setStartExtraNeed(video.isOpenAd());
        if (isResumed()) {
            mVideoView.start();
            reportPlay(video);
        }
        mCurPos = position;
        mAdapter.playingPosition = position;
    }

    /**
     * Reports each start to the SDK reporter when one is set, and records the source only when
     * PlayerUtils.shouldReportSource accepts the video.
     */
    public void reportPlay(Video video) {
        if (video == null) return;
        IReporter reporter = VideoSdk.getInstance().getReporter();
        if (reporter != null) {
            reporter.reportPlay(video.videoId, video.title, video.playUrl, false);
        }
        if (PlayerUtils.shouldReportSource(video)) {
            AppConfig.saveSourceId(video.sourceId);
            SourceStats.record(video.sourceId);
        }
    }

    /**
     * Leaves full screen and forces portrait before releasing, then takes the player out of its
     * row. The adapter's playingPosition becomes -2 while mCurPos becomes -1.
     */
    private void releaseVideoView() {
        VideoView videoView = mVideoView;
        if (videoView.mIsFullScreen) {
            videoView.stopFullScreen();
        }
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mVideoView.release();
        PlayerUtils.removeViewFromParent(mVideoView);
        mCurPos = -1;
        mAdapter.playingPosition = -2;
    }

    /**
     * When the detail screen was just opened the player is not released; in any other pause it is.
     * The row is reset and the ad view's pending handler messages are cleared in both cases.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!mSkipToDetail && mVideoView != null) {
            releaseVideoView();
        }
        if (mCurrPlayHolder != null) {
            mCurrPlayHolder.reset();
        }
        if (mVideoPlayAdView != null) {
            mVideoPlayAdView.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSkipToDetail) {
            restoreVideoView();
            mSkipToDetail = false;
        } else if (mVideoView != null) {
            mVideoView.clearOnStateChangeListeners();
            mVideoView.addOnStateChangeListener(this);
            if (!mVideoView.isPlaying()) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Puts the shared player back into the row at mCurPos and copies the player's current states
     * into the controller so the controls match. It gives up if that row is not laid out or its
     * view carries no tag; the tag is taken to be the row's VideoViewHolder. A play is reported
     * only while mSkipToDetail is still set, which holds when onResume calls this before clearing
     * the flag.
     */
    private void restoreVideoView() {
        Logger.d(TAG, "restoreVideoView");

        View view = mLinearLayoutManager.findViewByPosition(mCurPos);
        if (view == null) return;
        if (view.getTag() == null) return;

        mCurrPlayHolder = (VideoListAdapter.VideoViewHolder) view.getTag();
        mCurrPlayHolder.prepare();

        mVideoView = VideoViewManager.instance().videoViews.get("video");
        PlayerUtils.removeViewFromParent(mVideoView);
        mVideoView.setVideoController(mController);
        mCurrPlayHolder.playerContainer.addView(mVideoView, new FrameLayout.LayoutParams(
                -1, -1));
        mController.removeAllPrivateComponents();
        mController.addPrivateComponent(mCurrPlayHolder.prepareView, true);
        mController.setPlayState(mVideoView.getCurrentPlayState());
        mController.setPlayerState(mVideoView.getCurrentPlayerState());
        mController.syncState();
        mVideoView.clearOnStateChangeListeners();
        mVideoView.addOnStateChangeListener(this);

        mAdapter.playingPosition = mCurPos;
        if (mSkipToDetail && mVideoView.isPlaying()) {
            Video video = mAdapter.getItem(mCurPos);
            reportPlay(video);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With mCurPos cleared, onRetryClick does nothing until a row plays again.
        mCurPos = -1;
    }

    @Override
    public void onRetryClick() {
        if (mCurPos != -1) {
            Video video = mAdapter.getItem(mCurPos);
            if (video != null) {
                onItemChildClick(video, mCurPos);
            }
        }
    }

    @Override
    public void onMoreClick(View clickedView, Video video, int position) {
        if (video.isLocked()) {
            ToastUtils.show(VideoSdk.getInstance().getContext().getString(R.string.unlock_tip), Toast.LENGTH_SHORT);
            onItemChildClick(video, position);
            return;
        }

        if (AppConfig.isAdEnabled()) {
            String viewKey = VideoSdk.getInstance().getSid("sid_video_download");
            AdHelper.showAd(getActivity(), viewKey, null);
        }
        if (!TextUtils.isEmpty(video.playUrl)) {
            startDownload(video);
        }

    }

    private void startDownload(Video video) {
        // The file is named from the absolute hash of the play URL, so a URL whose hashCode is
        // -12345 is saved as 12345.mp4 in the SDK download path, and the same URL always maps to
        // the same file name.
        String fileName = String.format("%s.mp4", Math.abs(video.playUrl.hashCode()));
        String destDir = VideoSdk.getInstance().getDownloadPath() + File.separator + fileName;
        Downloader.download(video.playUrl, destDir, result -> downloadEnd((Boolean) result));
        showToast(getString(R.string.video_download_start_tip), Toast.LENGTH_LONG);
    }

    @Override
    public void onSkip() {
        Logger.d("VideoSdk", "relations size is " + mCurrentRelations.size());
        if (!mCurrentRelations.isEmpty()) {
            Video video = mCurrentRelations.remove(0);
            playNext(video);
        } else {
            mVideoView.release();
            PlayerUtils.removeViewFromParent(mVideoView);
            if (mCurrPlayHolder != null) {
                mCurrPlayHolder.reset();
                mAdapter.notifyItemChanged(mCurPos);
            }
            mCurPos = -1;
            mAdapter.playingPosition = -2;
        }
    }

    /**
     * Overwrites the adapter item at mCurPos with the related video and rebinds the row; playback
     * restarts only if that video has a URL.
     */
    private void playNext(Video bean) {
        mTitleView.setTitle(bean.title);
        mCoverView.setCover(bean.cover);
        mAdapter.updateItem(mCurPos, bean);
        if (mCurrPlayHolder != null) {
            mCurrPlayHolder.bind(bean, mCurPos);
        }
        if (!TextUtils.isEmpty(bean.playUrl)) {
            mVideoView.release();
            mVideoView.setUrl(bean.playUrl);
            mVideoView.start();
            reportPlay(bean);
        }
    }

    @Override
    public void onPlayStateChanged(int state) {

    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        Logger.d(TAG, "playerState = " + playerState);
        if (playerState == 14) {
            mFullScreenPendingToNormal = true;
        }
        if (mFullScreenPendingToNormal && playerState == 10) {
            ThreadUtils.postDelayed(this::restoreFullScreenVideo, 200);
        }
    }

    private void restoreFullScreenVideo() {
        restoreVideoView();
        mFullScreenPendingToNormal = false;
    }

    private void hideRefreshTip() {
        if (!isAlive()) {
            return;
        }
        mRefreshTip.setVisibility(View.GONE);
    }

    /**
     * The item is unlocked and written back to the adapter before playing, so the row no longer
     * shows as locked; a video without a URL is unlocked but not played.
     */
    private void unlockAndPlay(Video bean, int i) {
        if (bean.isLocked()) {
            bean.unlock();
            mAdapter.updateItem(i, bean);
        }
        if (!TextUtils.isEmpty(bean.playUrl)) {
            startPlay(bean, i);
        }
    }

    /**
     * Related videos accumulate here; startPlay clears the list before each new request.
     */
    private void requestEnd(List<Video> list) {
        mCurrentRelations.addAll(list);
    }

    /**
     * Tapping the empty view removes it and starts a refresh, which shows a new empty view if the
     * list is still empty afterward.
     */
    private void removeEmptyView(View emptyView) {
        mListRoot.removeView(mEmptyView);
        mEmptyView = null;
        mRefreshLayout.autoRefresh();
    }

    /**
     * Every result from the lock overlay leads to the unlock ad; the action runs only after that
     * ad closes.
     */
    private void unlockThenRun(Runnable action, Boolean expO) {
        unlock(action);
    }

    /**
     * On close the action is posted 500 ms later rather than run at once; on an ad error the row's
     * prepare view is reset and the action never runs.
     */
    private void unlock(Runnable action) {
        String viewKey = VideoSdk.getInstance().getSid("sid_video_unlock");
        AdHelper.showAd(getActivity(), viewKey, new SimpleAdInteractionListener() {
            @Override
            public void onAdClose(String key) {
                super.onAdClose(key);
                if (action != null) {
                    ThreadUtils.postDelayed(action, 500);
                }
            }

            @Override
            public void onAdError(String key) {
                super.onAdError(key);
                if (mCurrPlayHolder != null) {
                    mCurrPlayHolder.prepareView.reset();
                }
            }
        });
    }

    private void startDownloadWithUrl(Video video, String url) {
        video.playUrl = url;
        startDownload(video);
    }

    /**
     * The Boolean from the download callback picks the finished or the failed message.
     */
    private void downloadEnd(Boolean success) {
        if (success) {
            showToast(getString(R.string.video_download_end_tip));
        } else {
            showToast(getString(R.string.video_download_error_tip));
        }
    }

}

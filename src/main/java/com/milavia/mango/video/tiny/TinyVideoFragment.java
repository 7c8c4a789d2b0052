/*
 * Shows a vertical, one-page-at-a-time feed of short videos loaded page by page over HTTP, with
 * native ads mixed in. onViewCreated wires the RecyclerView, paging layout manager and refresh
 * layout, then doRequest → request → checkRequest → dataInsertAd fills the adapter, and
 * toggleEmpty shows a tap-to-retry view when nothing loaded. onSelected takes the visible holder
 * and play starts it only while the fragment is RESUMED, pruning players that are far from the
 * current page. One Handler drives mAdRunnable, which alternates showing and releasing an ad over
 * the playing video; resetPlayingAd, onPause and onDestroyView stop it. A double tap animates a
 * like icon and marks mCurVideo as liked.
 */
package com.milavia.mango.video.tiny;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.galberio.cylador.video.cutout.R;
import com.milavia.mango.video.ad.AdCache;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.player.custom.exo.TinyVideoView;
import com.milavia.mango.video.sdk.IReporter;
import com.milavia.mango.video.sdk.VideoSdk;
import com.milavia.mango.video.view.ViewPagerLayoutManager;
import com.milavia.mango.video.view.refresh.SmartRefreshLayout;

import adcore.DrawAdLoader;

import adapi.AdLoadListener;
import adapi.AdLoaders;
import adapi.AdRequest;
import adapi.NativeAd;

import adview.NativeAdView;

import app.AppState;

import base.BaseFragment;

import callback.ItemClickListener;
import callback.ValueCallback;

import common.Config;
import common.Http;
import common.ResponseCallback;

import model.VideoListResponse;

import player.BaseVideoView;
import player.PlaybackListener;

import refreshapi.RefreshLayout;

import refreshlistener.OnLoadMoreListener;
import refreshlistener.OnRefreshListener;

import refreshview.LoadMoreFooter;
import refreshview.RefreshHeader;

import stats.SourceStats;

import util.Downloader;
import app.ipcheck.Logger;
import util.ScreenUtils;
import util.VideoUtils;

import widget.EmptyView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.Request;

@Keep
public class TinyVideoFragment extends BaseFragment implements BaseVideoView.Listener {

  private final String TAG = "Tiny";

  /**
   * REQUEST_CODE_PERMISSION goes to requestPermissions; REQUEST_CODE_WALLPAPER is the code checked
   * in onActivityResult.
   */
  private final int REQUEST_CODE_PERMISSION = 100;
  private final int REQUEST_CODE_WALLPAPER = 101;

  /**
   * Adapter position of the current video, -1 when there is none; it is reset to -1 on refresh and
   * in onDestroyView, and the ad insertion and onResume act only when it is at least 0.
   */
  public int mCurPos = -1;
  public Video mCurVideo;
  boolean mWallpaperSetNeeded;
  /**
   * One-shot callbacks: mDownloadStart runs right after a download is queued and mDownloadEnd only
   * after a successful one, each cleared after it runs so it fires once.
   */
  Runnable mDownloadEnd;
  Runnable mDownloadStart;
  private TinyVideoView mVideoView;
  /**
   * removeCallbacksAndMessages(null) is called on this Handler, which drops everything it has
   * queued, so it carries only the ad loop.
   */
  private Handler mHandler = new Handler();
  /**
   * The parity of this counter picks the phase of mAdRunnable; resetPlayingAd sets it back to 0 so
   * every new video begins with the show phase.
   */
  private int mRunCount = 0;

  private RecyclerView mRecyclerView;
  private ViewPagerLayoutManager mViewPagerLayoutManager;
  private TinyVideoAdapter mAdapter;
  private SmartRefreshLayout mRefreshLayout;
  /**
   * Players that have been played; checkAndReleaseVideoView releases those far from the current
   * page.
   */
  private Set<TinyVideoView> mVideoViewSet = new HashSet<>();
  private TinyVideoAdapter.VideoHolder mCurrentPlayHolder;
  private ConstraintLayout mContainer;
  private ImageView mLoading;
  private EmptyView mEmptyView;

  private int mPageIndex = 1;

  /**
   * Adds a temporary like icon to the window's decor view at the tap point and animates it away,
   * then flags the current video as liked.
   */
  private ValueCallback<MotionEvent> mDoubleTapCallback = new ValueCallback<MotionEvent>() {
    @Override
    public void onValue(MotionEvent event) {
      Activity activity = getActivity();
      // 展示点赞动画
      final float touchX = event.getX();
      final float touchY = event.getY();
      final ImageView likeIcon = new ImageView(activity);
      likeIcon.setImageResource(R.drawable.video_praise_red);
      FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
      // The icon is a 125dp square; at a density of 3 it is 375px, so a tap at (500, 800) places
      // its corner at (312.5, 612.5).
      int width = ScreenUtils.dpToPx(125.0F);
      decor.addView(likeIcon, width, width);
      // center the icon on the touch point
      likeIcon.setX(touchX - width / 2F);
      likeIcon.setY(touchY - width / 2F);
      // nextInt(60) yields 0 to 59, so the tilt ranges from -30 to 29 degrees.
      int rotation = VideoUtils.random.nextInt(60) - 30;
      likeIcon.setRotation(rotation);
      // Over one second the icon rises by two of its widths, grows to 1.5 times its size and fades
      // out; the end action removes it so icons do not pile up in the decor view.
      float translationY = -width * 2F;
      likeIcon
              .animate()
              .yBy(translationY)
              .setDuration(1000L)
              .scaleX(1.5F)
              .scaleY(1.5F)
              .alpha(0F)
              .withEndAction(() -> decor.removeView(likeIcon))
              .start();
      // update
      if (mCurVideo != null) {
        mCurVideo.like = true;
        // The bounds check keeps a stale mCurPos from throwing; only the playing holder's like
        // icon is redrawn.
        if (mCurPos >= 0 && mCurPos < mAdapter.videos.size()) {
          mAdapter.videos.set(mCurPos, mCurVideo);
        }
        if (mCurrentPlayHolder != null) {
          mCurrentPlayHolder.likeView.setCompoundDrawablesWithIntrinsicBounds(0, mCurVideo.like ? R.drawable.video_praise_red : R.drawable.video_praise_white, 0, 0);
        }
      }
    }
  };

  private ItemClickListener<Video> mOnItemViewClickListener = new VideoItemClickListener(this);

  /**
   * Alternates between showing a playing ad in the current item and releasing it.
   */
  private Runnable mAdRunnable = new Runnable() {
    @Override
    public void run() {
      // The release phase waits 5 seconds before the next run and the show phase 10 seconds.
      long delay = 5000L;
      if (mCurrentPlayHolder != null) {
        // Even runs show an ad and odd runs release it: the first run after showPlayingAdDelayed
        // shows, 10 seconds later it releases, 5 seconds after that it shows again.
        if (mRunCount % 2 == 0) {
          delay = 10000L;
          TinyVideoAdapter.VideoHolder holder = mCurrentPlayHolder;
          // With no ad bound, leftover views are cleared and adView is dropped so a new
          // NativeAdView is built below.
          if (holder.nativeAd == null) {
            holder.adContainer.removeAllViews();
            holder.adView = null;
          }
          NativeAd ad = AdCache.forSid(VideoSdk.getInstance().getSid("sid_tiny_video_playing")).getAd(mAdapter.context);
          // If the cache has no ad the phase still advances, so the next run goes to release.
          if (ad != null) {
            // Hides the player's overlay while the ad is shown.
            holder.videoView.controlComponent.overlayView.setVisibility(View.GONE);
            holder.nativeAd = ad;
            if (holder.adView == null) {
              holder.adView = new NativeAdView(mAdapter.context);
              // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
              holder.adContainer.addView(holder.adView, -1, -2);
            }
            holder.adView.bind(holder.nativeAd, null);
          }
        } else {
          mCurrentPlayHolder.releaseAd();
        }
        // The counter advances only while a holder is playing.
        mRunCount++;
      }
      // The runnable always reposts itself, so the loop runs until the Handler's queue is cleared.
      mHandler.postDelayed(this, delay);
    }
  };

  public static TinyVideoFragment newInstance() {
    Bundle args = new Bundle();
    TinyVideoFragment fragment = new TinyVideoFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // With a null root the root element's layout_ attributes are not applied against the
    // container.
    return inflater.inflate(R.layout.video_sdk_tiny_video_fragment, null);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    preloadAd();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CODE_WALLPAPER && resultCode == Activity.RESULT_OK) {
      showToast(getString(R.string.wallpaper_set_success));
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mContainer = view.findViewById(R.id.container);
    mRefreshLayout = view.findViewById(R.id.refresh_layout);
    mRecyclerView = view.findViewById(R.id.recycler_view);
    mLoading = view.findViewById(R.id.tiny_video_loading);

    mAdapter = new TinyVideoAdapter(getActivity(), mDoubleTapCallback);
    mAdapter.itemClickListener = mOnItemViewClickListener;
    mViewPagerLayoutManager = new ViewPagerLayoutManager(getActivity(), RecyclerView.VERTICAL);
    mRecyclerView.setLayoutManager(mViewPagerLayoutManager);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setItemViewCacheSize(3);
    mRecyclerView.setAdapter(mAdapter);
    mRefreshLayout.setRefreshHeader(new RefreshHeader(getActivity()));
    mRefreshLayout.setRefreshFooter(new LoadMoreFooter(getActivity()));
    // Pull-to-refresh is off while load-more triggers on its own at the end of the list.
    mRefreshLayout.mEnableRefresh = false;
    mRefreshLayout.mEnableAutoLoadMore = true;
    mRefreshLayout.setEnableLoadMore(true);
    mRefreshLayout.mEnableOverScrollDrag = false;

    mRefreshLayout.mRefreshListener = new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        doRequest(true);
      }
    };

    mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        doRequest(false);
      }
    });

    // Pauses the shared player only when the page leaving the screen is the current one.
    mViewPagerLayoutManager.pageListener = new ViewPagerLayoutManager.PageListener() {
      @Override
      public void onPageRelease(boolean isNext, int position) {
        Logger.log(TAG, "onPageRelease , isNext = " + isNext + " position = " + position + " mCurPos = " + mCurPos);
        if (mCurPos == position) {
          if (mVideoView != null) {
            mVideoView.pause();
            Logger.log(TAG, "onChildViewDetachedFromWindow onPageRelease" + mVideoView);
          }
        }
      }
    };

    // The loading animation stays until toggleEmpty hides it after the first response.
    showLoading();
    // 请求视频数据
    doRequest(true);
    // report show event
    IReporter reporter = VideoSdk.getInstance().getReporter();
    if (reporter != null) {
      reporter.reportEvent("show_lady_video_page");
    }
  }

  /**
   * Warms the cache for ads played over a video and loads a draw ad; once that loads, draw ads are
   * spliced into the part of the feed the user has not reached.
   */
  private void preloadAd() {
    // 预加载播放中广告
    AdCache.forSid(VideoSdk.getInstance().getSid("sid_tiny_video_playing")).preload(getActivity());
    // 预加载插入广告
    String sid = VideoSdk.getInstance().getSid("sid_tiny_video_draw");
    int width = getResources().getDisplayMetrics().widthPixels;
    width = ScreenUtils.getAdWidth(getActivity(), width);
    AdRequest request = new AdRequest();
    request.sid = sid;
    request.width = width;
    request.adType = 0;
    request.muted = false;
    request.position = 0;
    ((DrawAdLoader) AdLoaders.get()).load(getActivity(), request, new AdLoadListener(0) {
      @Override
      public void onAdLoaded(String sid) {
        if (mAdapter == null) {
          return;
        }
        boolean hasDrawAd = false;
        // View type 1 marks a draw ad; if the list already has one, nothing is inserted.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
          int viewType = mAdapter.getItemViewType(i);
          if (viewType == 1) {
            hasDrawAd = true;
            break;
          }
        }
        // Requires a current position so the items already seen keep their places.
        if (!hasDrawAd && mCurPos >= 0) {
          Logger.log("Tiny", "draw ad load success , insert draw ad");
          List<Video> videos = mAdapter.videos;
          List<Video> newVideos = new ArrayList<>();
          // Example: mCurPos 2 and 10 items: the first 2 move to newVideos, 8 remain, oldCount is
          // 10; if insertAds returns 10 items, the list grows to 12, positions 3 to 9 are marked
          // changed and 2 inserted at 10, leaving the current item unbound.
          for (int i = 0; i < mCurPos; i++) {
            newVideos.add(videos.remove(0));
          }
          int oldCount = mCurPos + videos.size();
          List<Video> finalVideos = VideoUtils.insertAds(videos);
          newVideos.addAll(finalVideos);
          mAdapter.videos.clear();
          mAdapter.videos.addAll(newVideos);
          mAdapter.notifyItemRangeChanged(mCurPos + 1, oldCount - mCurPos - 1);
          mAdapter.notifyItemRangeInserted(oldCount, newVideos.size() - oldCount);
        }
      }
    });
  }

  private void doRequest(final boolean isRefresh) {
    // A stored page index above 0 is used as is, so requests follow the nextPage saved from the
    // last non-empty response; with 0 or less, a refresh starts at 1 and load-more goes one page
    // further.
    int user = Config.get().prefs.getInt("k_cpvpi_new", 1);
    if (user > 0) {
      mPageIndex = user;
    } else {
      mPageIndex = isRefresh ? 1 : 1 + mPageIndex;
    }
    request(isRefresh);
  }

  private void request(final boolean isRefresh) {
    // Pages hold 8 items; the channel id comes from preferences with a fallback, and mPageIndex is
    // appended last.
    String url = "https://media.example/api/v2/video?types=20&contentLevel=0&pageSize=8&channelId="
            + Config.get().prefs.getString("key_beacid", "15025") + "&pageIndex=" + mPageIndex;
    Request request = new Request.Builder().url(url).get().build();
    Http.enqueue(request, new ResponseCallback<VideoListResponse>() {
      @Override
      public void onSuccess(@Nullable VideoListResponse body) {
        // Drops responses that arrive after the fragment is no longer alive.
        if (!isAlive()) {
          return;
        }
        List<Video> list = new ArrayList<>();
        if (body != null) {
          List<Video> videos = body.videos;
          if (videos != null && !videos.isEmpty()) {
            int nextPage = body.nextPage;
            Config.get().prefs.edit().putInt("k_cpvpi_new", nextPage).apply();
            // A refresh clears the adapter, releases every player, resets the position and scrolls
            // to the top before the new page is applied.
            if (isRefresh) {
              mAdapter.videos.clear();
              mAdapter.notifyDataSetChanged();
              releaseAllVideoView();
              mCurPos = -1;
              mRecyclerView.scrollToPosition(0);
            }
            list.addAll(body.videos);
            // Removes every null entry from the page.
            list.removeAll(Collections.<Video>singletonList(null));
          }
        }
        // Success and failure both end in checkRequest; an empty list leaves the adapter untouched
        // but still settles the indicators.
        checkRequest(list);
      }

      @Override
      public void onFailure(@Nullable Throwable throwable, boolean isCache) {
        if (!isAlive()) {
          return;
        }
        checkRequest(new ArrayList<Video>());
      }
    });
  }

  /**
   * Both indicators are finished whichever one started the request.
   */
  private void checkRequest(@NonNull List<Video> body) {
    dataInsertAd(body);
    mRefreshLayout.finishRefresh();
    mRefreshLayout.finishLoadMore();
    toggleEmpty();
  }

  /**
   * 0 is PERMISSION_GRANTED; when the permission is missing, a request is started and false is
   * returned.
   */
  final boolean checkStoragePermission() {
    if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
      requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, REQUEST_CODE_PERMISSION);
      return false;
    }
    return true;
  }

  /**
   * Does nothing for an empty page. A shuffled copy picks which videos become tiny ads: with 8
   * videos and the default ratio 0.2, (int) 1.6 gives 1. The copy holds the same Video objects, so
   * setType marks them in the original list while its order stays unchanged.
   */
  private void dataInsertAd(List<Video> videos) {
    if (!videos.isEmpty()) {
      if (AppState.isAdEnabled()) {
        List<Video> temp = new ArrayList<>(videos);
        int maxCount = temp.size();
        Collections.shuffle(temp);
        float alpha = Config.get().prefs.getFloat("k_tvnar", 0.2F);
        int adSize = (int) (maxCount * alpha);
        // Keeps the count within the list size when the stored ratio exceeds 1.
        int number = Math.min(adSize, maxCount);
        for (int i = 0; i < maxCount; i++) {
          if (i < number) {
            temp.get(i).setType(Video.TYPE_TINY_AD);
          }
        }
      }
      String sid = VideoSdk.getInstance().getSid("sid_tiny_video_draw");
      // Draw ads are inserted only when one is ready; otherwise the page goes to the adapter as it
      // is.
      if (AppState.isAdEnabled() && ((DrawAdLoader) AdLoaders.get()).isReady(sid)) {
        List<Video> withAdded = VideoUtils.insertAds(videos);
        mAdapter.setVideos(withAdded);
      } else {
        mAdapter.setVideos(videos);
      }
    }
  }

  /**
   * Releases and forgets every player the adapter tracks, then clears this fragment's own set.
   */
  private void releaseAllVideoView() {
    for (Iterator<TinyVideoView> iterator = mAdapter.videoViews.iterator(); iterator.hasNext(); ) {
      TinyVideoView videoView = iterator.next();
      videoView.release();
      iterator.remove();
    }
    mVideoViewSet.clear();
  }

  private void showLoading() {
    mLoading.setVisibility(View.VISIBLE);
    ((AnimationDrawable) mLoading.getDrawable()).start();
  }

  private void hideLoading() {
    mLoading.setVisibility(View.GONE);
    ((AnimationDrawable) mLoading.getDrawable()).stop();
  }

  /**
   * Uses the first attached child as the page on screen; resetPlayingAd runs before
   * mCurrentPlayHolder is replaced so the old holder's ad is released, and non-video holders start
   * nothing.
   */
  public final void onSelected(int position) {
    View view = mRecyclerView.getChildAt(0);
    if (view == null) {
      return;
    }
    resetPlayingAd();
    Video video = mAdapter.videos.get(position);
    RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
    boolean available = holder instanceof TinyVideoAdapter.VideoHolder;
    if (available) {
      mCurrentPlayHolder = (TinyVideoAdapter.VideoHolder) holder;
      mCurVideo = video;
      play(video, position);
    }
  }

  /**
   * The holder's player is recorded before pruning; an empty URL shows the empty state, and
   * playback starts only when RESUMED, otherwise onResume starts it later.
   */
  private void play(Video video, int position) {
    mVideoView = mCurrentPlayHolder.videoView;
    mVideoViewSet.add(mVideoView);
    checkAndReleaseVideoView(position);
    if (TextUtils.isEmpty(video.playUrl)) {
      mVideoView.controlComponent.showEmptyState();
    } else {
      Lifecycle.State state = getLifecycle().getCurrentState();
      if (state == Lifecycle.State.RESUMED) {
        mVideoView.startPlay();
        if (video.isTinyAd()) {
          showPlayingAdDelayed();
        }
        video.orientation = Video.ORIENTATION_PORTRAIT;
        reportPlay(video);
      }
    }
  }

  private void reportPlay(Video video) {
    if (video == null) {
      return;
    }
    IReporter reporter = VideoSdk.getInstance().getReporter();
    if (reporter != null) {
      reporter.reportPlay(video.videoId, video.title, video.playUrl, true);
    }
    // Source statistics are recorded only for videos VideoUtils selects.
    if (VideoUtils.shouldReportSource(video)) {
      AppState.markSourcePlayed(video.sourceId);
      SourceStats.record(video.sourceId);
    }
  }

  private void showPlayingAdDelayed() {
    // Clearing the queue first keeps a single ad loop running; its first run comes 2 seconds
    // later.
    mHandler.removeCallbacksAndMessages(null);
    mHandler.postDelayed(mAdRunnable, 2000L);
  }

  /**
   * Stores the URL in the adapter list, then starts the player under the same RESUMED rule as
   * play, also copying the URL to mCurVideo.
   */
  private void playVideoAt(int position, Video video, String playUrl) {
    mAdapter.videos.get(position).playUrl = playUrl;
    mVideoView.setUrl(playUrl);
    Lifecycle.State state = getLifecycle().getCurrentState();
    if (state == Lifecycle.State.RESUMED) {
      mVideoView.startPlay();
      if (video.isTinyAd()) {
        showPlayingAdDelayed();
      }
      // force portrait
      video.orientation = Video.ORIENTATION_PORTRAIT;
      mCurVideo.playUrl = playUrl;
      reportPlay(video);
    }
  }

  // release video views that are three or more pages away from the current one
  private void checkAndReleaseVideoView(int position) {
    // Each player's tag holds its adapter position: at position 5 a player tagged 2 is released
    // while one tagged 3 is kept.
    Iterator<TinyVideoView> iterator = mVideoViewSet.iterator();
    while (iterator.hasNext()) {
      TinyVideoView videoView = iterator.next();
      if (Math.abs(position - (int) videoView.getTag()) >= 3) {
        videoView.release();
        iterator.remove();
      }
    }
  }

  /**
   * Stops the ad loop and releases the current holder's ad.
   */
  private void resetPlayingAd() {
    // release ad if need
    mHandler.removeCallbacksAndMessages(null);
    if (mCurrentPlayHolder != null) {
      mCurrentPlayHolder.releaseAd();
    }
    mRunCount = 0;
  }

  public final void startDownload(Video video) {
    // The file name comes from the URL's hash, so the same URL maps to the same file.
    String fileName = String.format("%s.mp4", Integer.valueOf(Math.abs(video.playUrl.hashCode())));
    String path = VideoSdk.getInstance().getDownloadPath() + File.separator + fileName;
    // On success the local path is stored on the video before onDownloadFinished runs.
    Downloader.download(video.playUrl, path, success -> {
      if (success) {
        video.path = path;
      }
      onDownloadFinished(path, success);
    });
    Runnable downloadStart = mDownloadStart;
    if (downloadStart != null) {
      downloadStart.run();
      mDownloadStart = null;
    }
  }

  private void onDownloadFinished(String path, Boolean success) {
    if (success) {
      // The path is stored on the downloaded video before this runs. On failure,
      // mDownloadEnd is kept.
      Runnable downloadEnd = mDownloadEnd;
      if (downloadEnd != null) {
        downloadEnd.run();
        mDownloadEnd = null;
      }
    } else {
      showToast(getString(R.string.video_download_error_tip));
    }
  }

  /**
   * Discards the empty view and repeats the first-page request behind the loading animation.
   */
  private void retryLoad(View view) {
    mContainer.removeView(mEmptyView);
    mEmptyView = null;
    showLoading();
    doRequest(true);
  }

  /**
   * The empty view is rebuilt on every call while the adapter has no items, as a white, full-size
   * overlay that retries on tap.
   */
  private void toggleEmpty() {
    hideLoading();
    if (mEmptyView != null) {
      mContainer.removeView(mEmptyView);
      mEmptyView = null;
    }
    if (mAdapter.getItemCount() == 0) {
      mEmptyView = new EmptyView(getActivity());
      mEmptyView.setBackgroundColor(0xffffffff);
      mEmptyView.setText(getString(R.string.tap_to_retry));
      mEmptyView.setOnClickListener(this::retryLoad);
      mContainer.addView(mEmptyView, -1, -1);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Resumes only when the current position still shows a video holder.
    if (mCurPos >= 0 && mRecyclerView.findViewHolderForAdapterPosition(mCurPos) instanceof TinyVideoAdapter.VideoHolder) {
      TinyVideoView videoView = mVideoView;
      if (videoView != null) {
        // A ready player that is paused is restarted in place, with its play state set, its
        // listener told and the screen kept on; otherwise playback starts afresh.
        if (videoView.isReady() && !videoView.player.isPlaying()) {
          videoView.player.startPlayer();
          videoView.setPlayState(3);
          PlaybackListener listener = videoView.playbackListener;
          if (listener != null) {
            listener.onPlayStart();
          }
          videoView.videoContainer.setKeepScreenOn(true);
        } else {
          videoView.startPlay();
        }
      }
    }
    // Restarts the ad loop that onPause stopped.
    if (mCurVideo != null && mCurVideo.isTinyAd()) {
      showPlayingAdDelayed();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (mVideoView != null) {
      // Pauses the player and stops the ad loop so no ad is shown while paused.
      mVideoView.pause();
    }
    resetPlayingAd();
  }

  @Override
  public void onDestroyView() {
    // Releases players, the Handler queue, pending ad loads and the playing-ad cache before the
    // view goes away.
    releaseAllVideoView();
    mHandler.removeCallbacksAndMessages(null);
    mCurPos = -1;
    ((DrawAdLoader) AdLoaders.get()).cancel(VideoSdk.getInstance().getSid("sid_video_download"));
    ((DrawAdLoader) AdLoaders.get()).cancel(VideoSdk.getInstance().getSid("sid_tiny_video_draw"));
    AdCache.release(VideoSdk.getInstance().getSid("sid_tiny_video_playing"));
    super.onDestroyView();
  }

  public void refresh() {
    // Starts the refresh layout's auto refresh, whose refresh listener calls doRequest(true).
    mRefreshLayout.autoRefresh();
  }

  /**
   * Player state changes are ignored here.
   */
  @Override
  public void onPlayStateChanged(int state) {
  }

  @Override
  public void onPlayerStateChanged(int state) {
  }

}

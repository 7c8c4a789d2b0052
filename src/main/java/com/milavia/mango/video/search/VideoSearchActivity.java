/*
 * A search screen for videos. A search starts when the user presses the keyboard's search action
 * or taps a hot-word or history tag, and it fetches paged results from the search endpoint into a
 * list. Scrolling to the end of the list loads the next page. The screen switches between the
 * result list and a panel of hot words and recent searches, and an empty-state view covers the
 * screen when a finished request leaves the list empty. Each finished request puts a non-empty
 * keyword at the front of a history of at most twenty entries. That history is saved through the
 * settings store and reloaded from shared preferences when the screen is created.
 */
package com.milavia.mango.video.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import com.galberio.cylador.video.cutout.R;
import com.milavia.mango.video.ad.AdPreloader;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.helper.ViewMoveHelper;
import com.milavia.mango.video.home.VideoAdapter;
import com.milavia.mango.video.home.VideoDetailActivity;
import com.milavia.mango.video.sdk.VideoSdk;
import com.milavia.mango.video.view.ClearEditText;
import com.milavia.mango.video.view.FlowLayout;
import com.milavia.mango.video.view.LoadingView;
import com.milavia.mango.video.view.refresh.SmartRefreshLayout;

import common.HttpClient;
import common.Prefs;
import common.RequestCallback;

import emptyview.EmptyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import listener.OnItemClickListener;

import model.VideoListResult;

import okhttp3.Request;

import refresh.IRefreshLayout;

import refreshlistener.OnLoadMoreListener;

import refreshview.RefreshFooterView;
import refreshview.RefreshHeaderView;

import rewardad.RewardAdHelper;

import settings.SettingsStore;

import toast.ToastUtils;

import utils.JsonUtils;
import utils.VideoUtils;

/**
 *  搜索界面
 */
@Keep
public class VideoSearchActivity extends BaseActivity implements View.OnClickListener {
    private ConstraintLayout mRoot;
    private ClearEditText mEditText;
    private LoadingView mLoading;
    private FlowLayout mHotTagLayout;
    private FlowLayout mHistoryTagLayout;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private EmptyView mEmptyView;
    private Group mHotGroup;
    private Group mHistoryGroup;

    private View mHotParentLayout;

    /**
     * The current query, used both for the request URL and for the history update once a request
     * finishes.
     */
    private String mKeyWord = "";
    VideoAdapter mVideoAdapter;
    /**
     * The 1-based page of the latest request. A refresh resets it to 1 and each load-more
     * increments it before the request is sent.
     */
    private int mPageIndex = 1;

    /**
     * Most recent search first, capped at 20 entries by onRequestFinished.
     */
    private LinkedList<String> mHistoryRecord = new LinkedList<>();

    //热门词条
    private View.OnClickListener mHotWordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the word text that setHotData or updateHistory set when they built the
            // tag view.
            mKeyWord = (String) v.getTag();
            mEditText.setText(mKeyWord);
            // Puts the cursor at the end of the inserted word.
            mEditText.setSelection(mKeyWord.length());
            InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
            // Every tag tap runs a fresh first-page search.
            doRequest(true);
        }
    };

    private final OnItemClickListener<Video> mOnItemClickListener = new OnItemClickListener<Video>() {
        @Override
        public void onItemClick(Video item, final int position) {
            final Video video = item;
            /*
              锁定时，播放解锁激励广告
             */
            if ( video.isLocked() ) {
                // A locked item is not opened here; instead a rewarded ad is shown for the unlock
                // slot.
                showToast( getString(R.string.video_unlock_prompt) );

                String sid = VideoSdk.getInstance().getSid("sid_video_unlock");
                // The callback gets this listener, the item and its position.
                RewardAdHelper.show(VideoSearchActivity.this, sid, new UnlockRewardCallback(this, video, position));
                return;
            }

            // An unlocked item opens the detail screen directly.
            VideoDetailActivity.start(VideoSearchActivity.this, video,
                    new ViewMoveHelper.ViewAttr(), false, true );
        }
    };

    /**
     * 弹出键盘
     */
    private void showSoftKeyboard() {
        // The field has to hold focus for showSoftInput to apply to it.
        mEditText.requestFocus();
        View v = mEditText;
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(v, 0);
        }
    }

    /**
     * refresh=true starts at page 1 and shows the spinner; false requests the page after the
     * latest one. For example, after a refresh and two load-mores, mPageIndex is 3.
     */
    private void doRequest(final boolean refresh) {
        if (refresh) {
            mLoading.setVisibility(View.VISIBLE);
            mLoading.animation.start();
            mPageIndex = 1;
        } else {
            mPageIndex++;
        }

        // Uri.encode escapes the keyword, so spaces or an & in it cannot break the query string.
        // Each page asks for ten results.
        Request request = new Request.Builder()
                .url("https://video-api.example/api/v2/video/search?pageSize=10" +
                        "&words=" + Uri.encode(mKeyWord) + "&pageIndex=" + mPageIndex)
                .get().build();

        HttpClient.enqueue(request, new RequestCallback() {
            @Override
            public void onSuccess(@Nullable Object result) {
                VideoListResult videoList = (VideoListResult) result;
                // The response can arrive after the activity has gone, so no views are touched in
                // that case.
                if ( !isAlive() ) {
                    return;
                }

                List<Video> videos;
                if ( videoList != null && videoList.videos != null && !videoList.videos.isEmpty() ) {
                    videos = videoList.videos;

                    // Results are filtered before display, so a page can show fewer than ten
                    // items.
                    videos = VideoUtils.filterVideos( videos );

                    if ( refresh ) {
                        mVideoAdapter.setVideos( videos );
                    } else {
                        mVideoAdapter.appendVideos( videos );
                    }
                } else {
                    // An empty response clears the list only on a refresh; on a load-more the
                    // earlier pages stay.
                    if ( refresh ) {
                        mVideoAdapter.setVideos( Collections.<Video>emptyList() );
                    }
                }
                onRequestFinished();
            }

            @Override
            public void onFailure(@Nullable Throwable error, boolean isCanceled) {
                if ( !isAlive() ) {
                    return;
                }
                // A failed request still ends the loading state, so the spinner and the load-more
                // footer do not hang.
                onRequestFinished();
            }
        });
    }

    /**
     * Runs after both success and failure. It shows the list, stops the spinner, ends the
     * load-more state and shows the empty view if the adapter has no items. It then records the
     * keyword.
     */
    private void onRequestFinished() {
        showContent();
        mLoading.setVisibility(View.GONE);
        mLoading.animation.stop();
        mRefreshLayout.finishLoad();
        toggleEmpty(false);
        if (!TextUtils.isEmpty( mKeyWord )) {
            // Moving an existing keyword to the front keeps the entries unique. For example,
            // history [b, a] followed by a search for a gives [a, b].
            if (mHistoryRecord.contains(mKeyWord)) {
                mHistoryRecord.remove(mKeyWord);
            }
            mHistoryRecord.addFirst(mKeyWord);
            // Only one entry is added per call, so removing one from the end keeps the size at 20.
            if (mHistoryRecord.size() > 20) {
                mHistoryRecord.removeLast();
            }

            SettingsStore.saveSearchHistory( mHistoryRecord );
        }
        updateHistory();
    }

    private void setHotData() {
        // Old tags are removed first, so repeated calls do not duplicate them.
        mHotTagLayout.removeAllViews();
        List<String> list = VideoSdk.getInstance().getSearchHotWords();
        if ( list == null || list.isEmpty() ) {
            mHotGroup.setVisibility( View.GONE );
            return;
        }
        mHotGroup.setVisibility( View.VISIBLE );
        for ( String key : list ) {
            TextView textView = new TextView( this );
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT );
            // Margins and padding are raw pixels, while the text size is in sp.
            layoutParams.leftMargin = 15;
            layoutParams.rightMargin = 15;
            layoutParams.topMargin = 15;
            layoutParams.bottomMargin = 15;
            textView.setTag( key );
            textView.setText( key );
            textView.setBackgroundResource( R.drawable.video_bg_tag );
            textView.setTextColor( ContextCompat.getColor(this, R.color.videoText) );
            textView.setTextSize( TypedValue.COMPLEX_UNIT_SP, 14 );
            textView.setGravity( Gravity.CENTER );
            textView.setPadding( 30, 9, 30, 9 );
            textView.setOnClickListener( mHotWordClickListener );
            mHotTagLayout.addView( textView, layoutParams );
        }
    }

    private void showContent() {
        mRefreshLayout.setVisibility(View.VISIBLE);
        mHotParentLayout.setVisibility(View.GONE);
    }

    private void showHotWords() {
        // Clearing the adapter means that pressing cancel again leaves the screen, because onClick
        // checks the item count.
        mVideoAdapter.setVideos(Collections.<Video>emptyList());
        mRefreshLayout.setVisibility(View.GONE);
        mHotParentLayout.setVisibility(View.VISIBLE);
        // true only removes the empty view, so none shows over the hot-word panel.
        toggleEmpty(true);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, VideoSearchActivity.class));
    }

    /**
     * Any current empty view is always removed first. Passing true stops there; passing false adds
     * a new one only when the adapter holds no items.
     */
    private void toggleEmpty(boolean visible) {
        if ( mEmptyView != null ) {
            mRoot.removeView( mEmptyView );
            mEmptyView = null;
        }

        if ( visible ) {
            return;
        }

        if ( mVideoAdapter.getItemCount() == 0 ) {
            mEmptyView = new EmptyView( this );
            mEmptyView.setText( getString( R.string.no_data_now ) );
            mRoot.addView( mEmptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
        }
    }

    private void updateHistory() {
        // The tags are rebuilt from the whole history on every call, so their order follows
        // mHistoryRecord.
        mHistoryTagLayout.removeAllViews();

        if ( mHistoryRecord.isEmpty() ) {
            mHistoryGroup.setVisibility( View.GONE );
            return;
        }

        mHistoryGroup.setVisibility( View.VISIBLE );
        for ( String key : mHistoryRecord ) {
            TextView textView = new TextView( this );
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT );
            layoutParams.leftMargin = 15;
            layoutParams.rightMargin = 15;
            layoutParams.topMargin = 15;
            layoutParams.bottomMargin = 15;
            textView.setTag( key );
            textView.setText( key );
            textView.setBackgroundResource( R.drawable.video_bg_tag );
            textView.setTextColor( ContextCompat.getColor(this, R.color.videoText) );
            textView.setTextSize( TypedValue.COMPLEX_UNIT_SP, 14 );
            textView.setGravity( Gravity.CENTER );
            textView.setPadding( 30, 9, 30, 9 );
            // History tags reuse the hot-word listener, so tapping one runs that search again.
            textView.setOnClickListener( mHotWordClickListener );
            mHistoryTagLayout.addView( textView, layoutParams );
        }
    }

    @Override
    public void onClick( View v) {
        if ( v.getId() == R.id.back ) {
            onBackPressed();
        } else if ( v.getId() == R.id.cancel_search ) {
            // With results showing, cancel returns to the hot-word panel; with none, it leaves the
            // screen.
            if ( mVideoAdapter.getItemCount() > 0 ) {
                showHotWords();
            } else {
                onBackPressed();
            }
        } else if ( v.getId() == R.id.history_delete ) {
            mHistoryRecord.clear();
            // The cleared list is saved immediately, so the history stays empty after a restart.
            SettingsStore.saveSearchHistory( mHistoryRecord );
            updateHistory();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_sdk_search_video_activity);

        findViewById( R.id.back ).setOnClickListener( this );
        findViewById( R.id.cancel_search ).setOnClickListener( this );
        findViewById( R.id.history_delete ).setOnClickListener( this );

        mRoot = (ConstraintLayout) findViewById( com.kwad.sdk.R.id.root );
        mLoading = findViewById(R.id.search_loading);
        mHotParentLayout = findViewById( R.id.hot_layout );
        mHotTagLayout = findViewById( R.id.hot_tag_layout );
        mHistoryTagLayout = findViewById( R.id.history_tag_layout );
        mHotGroup = findViewById( R.id.hot_group );
        mHistoryGroup = findViewById( R.id.history_group );

        mRecyclerView = findViewById(R.id.result_recycler_view);
        mRecyclerView.setLayoutManager( new LinearLayoutManager( this ) );
        // The adapter and the ad preloader below share the same search slot id.
        mVideoAdapter = new VideoAdapter( this, VideoSdk.getInstance().getSid("sid_search") );
        mVideoAdapter.lockEnabled = true;
        mVideoAdapter.loopEnabled = false;
        mVideoAdapter.itemClickListener = mOnItemClickListener;
        mRecyclerView.setAdapter( mVideoAdapter );

        mRefreshLayout = findViewById( R.id.refresh_layout );
        mRefreshLayout.setRefreshHeader(new RefreshHeaderView(this));
        mRefreshLayout.setRefreshFooter(new RefreshFooterView(this));
        // Pull-to-refresh is off, so only loading more at the bottom triggers a request.
        mRefreshLayout.refreshEnabled = false;
        mRefreshLayout.setLoadMoreEnabled(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull IRefreshLayout refreshLayout) {
                doRequest(false);
            }
        });

        mEditText = findViewById( R.id.search_content );
        mEditText.setOnEditorActionListener( new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                 //搜索
                if ( actionId == EditorInfo.IME_ACTION_SEARCH ) {
                    // The text is trimmed, so a query of only spaces counts as empty and shows a
                    // toast instead of searching.
                    mKeyWord = v.getText().toString().trim();
                    if (TextUtils.isEmpty( mKeyWord )) {

                        ToastUtils.show(VideoSdk.getInstance().getContext()
                                .getString( R.string.video_search_empty_char_tips), 0 );
                        return true;
                    }

                    Activity activity = VideoSearchActivity.this;
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                    }
                    doRequest(true);
                    // Returning true marks the search action as handled.
                    return true;
                }
                // Other editor actions fall through to the default handling.
                return false;
            }
        } );

        setHotData();

        // 搜索记录
        mHistoryRecord.clear();
        // History is rebuilt from a stored JSON string list; a missing or empty string gives an
        // empty history.
        String history = Prefs.getInstance().preferences.getString("key_search_history", "");
        mHistoryRecord.addAll( !TextUtils.isEmpty( history ) ? JsonUtils.parseList( history, String[].class ) : new ArrayList<String>() );
        updateHistory();

        // Ads for the search slot start loading before any results are shown.
        AdPreloader.get(VideoSdk.getInstance().getSid("sid_search")).preload( this );

        // Waits 500 ms so that the keyboard request comes after the screen has appeared.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                VideoSearchActivity.showSearchKeyboard(VideoSearchActivity.this);
            }
        }, 500);
    }

    public static void showSearchKeyboard(VideoSearchActivity activity) {
        activity.showSoftKeyboard();
    }
}

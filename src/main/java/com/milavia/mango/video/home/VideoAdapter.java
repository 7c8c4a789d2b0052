/*
 * Binds a list of Video items to a RecyclerView. Items flagged as ads get an ad slot, and all
 * other items get a card showing title, cover, play count, duration, author and lock label. Ad
 * slots pull native ads from the NativeAdLoader chosen by sid. When loopEnabled is set, each
 * visible slot swaps in a new ad on a timer read from Prefs. Every slot shares one Handler, so
 * scrolling, pausing and resuming cancel or restart all pending rotations at once, while detaching
 * or rebinding a slot cancels only its own. loopEnabled must be set before the adapter is
 * attached, because the scroll listener and lifecycle observer are registered only at that point.
 */
package com.milavia.mango.video.home;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galberio.cylador.video.cutout.R;
import com.milavia.mango.video.ad.NativeAdLoader;
import com.milavia.mango.video.entity.Video;

import adsdk.NativeAd;

import adview.NativeAdView;

import data.Prefs;

import imageloader.ImageLoader;

import listener.OnItemClickListener;

import utils.FormatUtils;
import utils.LogUtils;
import utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LifecycleEventObserver {

    /**
     * The adapter owns this list: setVideos and appendVideos copy items into it, and every
     * position the RecyclerView passes is an index into it.
     */
    public List<Video> videos = new ArrayList<>();
    public Context context;
    public OnItemClickListener<Video> itemClickListener;
    /**
     * Read only when binding, to pick the checked or unchecked icon for a card.
     */
    public Set<Video> checkedVideos = new HashSet<>();

    /**
     * Key passed to NativeAdLoader.get each time an ad slot fetches an ad.
     */
    public String sid;

    public RecyclerView recyclerView;

    /**
     * Shared by every AdViewHolder. It is created with no Looper argument, so it posts to the
     * looper of the thread that constructs the adapter.
     */
    public Handler handler = new Handler();

    /**
     * Read in onAttachedToRecyclerView, so changing it after attaching does not add or remove the
     * scroll and lifecycle hooks.
     */
    public boolean loopEnabled = false;
    public boolean lockEnabled = false;

    public VideoAdapter(Context context, String sid) {
        this.context = context;
        this.sid = sid;
    }

    // Restarts the ad rotation of every visible ad item.
    public final void loopVisibleAds() {
        // Needs recyclerView to have been stored by onAttachedToRecyclerView. With any layout
        // manager other than LinearLayoutManager nothing is scheduled. Each visible slot waits the
        // full Prefs delay before its next ad instead of switching at once.
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) lm;
            int firstVis = layoutManager.findFirstVisibleItemPosition();
            int lastVis = layoutManager.findLastVisibleItemPosition();
            for (int i = firstVis; i <= lastVis; i++) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                if (holder instanceof AdViewHolder) {
                    AdViewHolder adViewHolder = (AdViewHolder) holder;
                    adViewHolder.scheduleLoop();
                }
            }
        }
    }

    public void setVideos(List<Video> videos) {
        // A null list still clears the adapter and leaves it empty.
        this.videos.clear();
        if (videos != null) {
            this.videos.addAll(videos);
        }
        notifyDataSetChanged();
    }

    public void appendVideos(List<Video> videos) {
        if (videos != null) {
            // Example: with 20 items and 10 appended, positions 20 to 29 are reported as inserted,
            // so rows already on screen are not rebound.
            int old = this.videos.size();
            this.videos.addAll(videos);
            notifyItemRangeInserted(old, videos.size());
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 selects the ad layout in onCreateViewHolder and type 0 selects the video card.
        if (videos.get(position).isAd()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stored before the loopEnabled check, so loopVisibleAds can still find the list when
        // looping is off.
        this.recyclerView = recyclerView;
        if (!loopEnabled) {
            return;
        }

        // While the list moves, every pending rotation is dropped; once it settles, only the slots
        // now on screen are rescheduled.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loopVisibleAds();
                } else {
                    handler.removeCallbacksAndMessages(null);
                }
            }
        });

        if (context instanceof FragmentActivity) {
            Lifecycle lifecycle = ((FragmentActivity) context).getLifecycle();
            // Removing first keeps the adapter from being registered twice when it is attached
            // again within the same activity.
            lifecycle.removeObserver(this);
            lifecycle.addObserver(this);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Video video = videos.get(position);
        if (holder instanceof VideoViewHolder) {

            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            videoViewHolder.titleView.setText(video.title);
            videoViewHolder.playNumView.setText(context.getResources().getString(R.string.play_num, FormatUtils.formatCount(video.playNum)));
            videoViewHolder.durationView.setText(FormatUtils.formatDuration(video.duration));
            videoViewHolder.authorView.setText(video.author);
            videoViewHolder.checkView.setVisibility(View.GONE);
            // checkView is hidden here, but its icon is still kept in step with checkedVideos.
            videoViewHolder.checkView.setImageResource(checkedVideos.contains(video) ? R.drawable.video_check : R.drawable.video_check_nor);
            // The cover is requested at a 16:9 width for the fixed height using integer division;
            // for example, a coverHeight of 240 passes 426 and 240.
            ImageLoader.load(videoViewHolder.coverView, video.cover,
                    R.drawable.video_bg_placeholder,
                    videoViewHolder.coverHeight * 16 / 9, videoViewHolder.coverHeight);
            // The lock label shows only when locking is enabled on the adapter and the video
            // itself is locked.
            if (lockEnabled && video.isLocked()) {
                videoViewHolder.labelView.setVisibility(View.VISIBLE);
            } else {
                videoViewHolder.labelView.setVisibility(View.GONE);
            }
        } else if (holder instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            // A rebound slot cancels its pending round and runs the rotation at once, so it shows
            // an ad immediately. With looping on, that run schedules the next round itself.
            adViewHolder.outerAdapter().handler.removeCallbacks(adViewHolder.loopRunnable);
            adViewHolder.loopRunnable.run();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new AdViewHolder(LayoutInflater.from(context).inflate(R.layout.video_sdk_item_video_ad, parent, false));
        } else {
            return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.video_sdk_item_video, parent, false));
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // On resume, pending rounds are cleared before visible slots are rescheduled, so none runs
        // twice. On pause, all rounds are cancelled, and nothing is rescheduled until resume or
        // until the list settles after a scroll.
        if (event == Lifecycle.Event.ON_RESUME) {
            if (loopEnabled) {
                handler.removeCallbacksAndMessages(null);
                loopVisibleAds();
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            if (loopEnabled) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {

        super.onViewDetachedFromWindow(holder);
        if (holder instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            // Cancels only this slot's round, so slots scrolled off screen stop fetching ads while
            // visible ones keep rotating.
            adViewHolder.outerAdapter().handler.removeCallbacks(adViewHolder.loopRunnable);
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleView;
        public ImageView coverView;
        public TextView authorView;
        public TextView playNumView;
        public TextView durationView;
        public ImageView checkView;
        public TextView labelView;

        public int coverHeight;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);

            checkView = itemView.findViewById(R.id.select);
            coverView = itemView.findViewById(R.id.cover);
            titleView = itemView.findViewById(R.id.title);
            authorView = itemView.findViewById(R.id.author);
            playNumView = itemView.findViewById(R.id.play_num);
            durationView = itemView.findViewById(R.id.duration);
            labelView = itemView.findViewById(R.id.label);
            checkView.setOnClickListener(this);
            itemView.setOnClickListener(this);

            // Fixed 80dp cover height in pixels, used to size the cover request in
            // onBindViewHolder.
            coverHeight = ScreenUtils.dp2px(80.0F);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION occurs when the item has been removed or the adapter is waiting for a
            // layout pass, so the click is dropped instead of indexing videos with -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            Video video = videos.get(position);
            // Taps on the check icon and on the card both arrive here; with no listener set, the
            // click does nothing.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(video, position);
                return;
            }
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout adRoot;
        public NativeAdView adView;
        /**
         * Holds the outgoing view while it slides out, so adView can be replaced by a fresh view
         * for the incoming ad.
         */
        public NativeAdView exitingView;

        // Shows the next ad, sliding the current one out, and schedules the following round.
        public Runnable loopRunnable = new Runnable() {
            @Override
            public void run() {
                LogUtils.log("VideoSdk", "loop ad");
                NativeAd ad = NativeAdLoader.get(sid).getAd(context);
                // When the loader has no ad, the slot keeps what it shows and schedules no further
                // round. Rotation for that slot stops until it is rebound, resumed or the list
                // settles.
                if (ad != null) {
                    if (outerAdapter().loopEnabled) {
                        // When an ad is already shown, the old view slides left by half the screen
                        // width while fading out over 500 ms. adView is cleared so that showAd
                        // builds a new view, which slides in from the right at the same time.
                        if (adView != null) {
                            exitingView = adView;
                            adView = null;
                            exitingView
                                    .animate()
                                    .translationX(-ScreenUtils.getScreenWidth() / 2f)
                                    .alpha(0f)
                                    .setDuration(500)
                                    .setInterpolator(new LinearInterpolator())
                                    .withEndAction(new androidx.camera.core.impl.i_2(this))
                                    .start();
                            showAd(ad, true);
                        } else {
                            showAd(ad, false);
                        }

                        scheduleLoop();
                    } else {
                        // With looping off, the new ad replaces the old one in the same view, with
                        // no animation and no further round.
                        showAd(ad, false);
                    }
                }
            }
        };

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);

            adRoot = itemView.findViewById(R.id.ad_root);
        }

        public void showAd(NativeAd ad, boolean withAnimation) {
            // The view is created lazily and added with MATCH_PARENT width and WRAP_CONTENT
            // height; later calls reuse it until loopRunnable clears adView.
            if (adView == null) {

                adView = new NativeAdView(context);
                adRoot.addView(adView, -1, -2);
            }

            // Each show gets its own AdShowListener, so the impression log names this ad.
            adView.show(ad, new AdShowListener(ad));

            if (withAnimation) {
                // The view starts one screen width to the right and slides to its resting place in
                // 500 ms.
                adView.setTranslationX(ScreenUtils.getScreenWidth());
                adView.animate().translationX(0).setDuration(500).start();
            }
        }

        public void scheduleLoop() {
            // Removing first keeps at most one pending round per slot, even when this is called
            // repeatedly.
            handler.removeCallbacks(loopRunnable);
            // The stored value is in seconds: for example, 15 posts the next round 15000 ms later.
            // Zero, a negative value or a missing key leaves no round scheduled.
            int delay = Prefs.getInstance().sp.getInt("k_vdi", 0);
            if (delay > 0) {
                handler.postDelayed(loopRunnable, delay * 1000L);
            }
        }

        /**
         * Gives the anonymous Runnable and the adapter's callers explicit access to the enclosing
         * adapter and its shared handler.
         */
        final VideoAdapter outerAdapter() {
            return VideoAdapter.this;
        }
    }
}

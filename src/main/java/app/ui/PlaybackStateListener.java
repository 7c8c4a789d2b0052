/*
 * Turns pager callbacks into playback actions on the given VideoPagerFragment. Position changes
 * and resets start a video through playVideoAt, and playback changes tear down the player on an
 * attached row.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.galberio.cylador.video.cutout.R;
import com.pelvivel.app.cylador.widget.ExoPlayerView;

import app.pager.PageChangeCallback;

/**
 * 监听页面切换事件的监听器
 */
public class PlaybackStateListener implements PageChangeCallback {
    public final VideoPagerFragment holder;

    public PlaybackStateListener(VideoPagerFragment holder) {
        this.holder = holder;
    }

    /**
     * 当前滚动到的位置索引，当位置改变时，将播放该位置的视频
     * */
    @Override
    public void onPositionChanged(int index, boolean isMoveByUser) {
        VideoPagerFragment.playVideoAt(holder, index, isMoveByUser);
    }

    /**
     * 停止并释放对应view上的播放器
     * */
    @Override
    public void onPlaybackChanged(boolean hasFocus, int index) {
        // The row is chosen by hasFocus alone, true taking the first attached child and false the
        // second; getChildAt counts attached views, not adapter positions.
        View view = holder.recyclerView.getChildAt(hasFocus ? 0 : 1);
        // Null when fewer children are attached, and then nothing happens.
        if (view != null) {
            ExoPlayerView exoPlayerView = view.findViewById(R.id.video_view);
            ImageView thumb = view.findViewById(R.id.img_thumb);
            ImageView btnPlay = view.findViewById(R.id.img_play);
            exoPlayerView.getPlayer().stop();
            exoPlayerView.getPlayer().release();
            thumb.animate().alpha(1.0f).start();
            btnPlay.animate().alpha(0.0f).start();
        }
    }

    /**
     * 默认播放第0个位置的视频
     */
    @Override
    public void onPlaybackReset() {
        // A reset always counts as not moved by the user.
        VideoPagerFragment.playVideoAt(holder, 0, false);
    }

}

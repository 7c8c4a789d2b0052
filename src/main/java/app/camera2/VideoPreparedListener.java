/*
 * Copies activity.a's getDuration into activity.e from the prepared callback, so the duration is
 * read only after preparation has finished.
 */
package app.camera2;

import android.media.MediaPlayer;

import com.zhongjh.albumcamerarecorder.camera.PreviewVideoActivity;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final PreviewVideoActivity activity;

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        PreviewVideoActivity activity = this.activity;
        activity.e = activity.a.getDuration();
    }

    public VideoPreparedListener(PreviewVideoActivity activity) {
        this.activity = activity;
    }
}

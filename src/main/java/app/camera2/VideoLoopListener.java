/*
 * Makes the video loop: on each completion it calls start on activity.a unless its isPlaying
 * already reports true.
 */
package app.camera2;

import android.media.MediaPlayer;

import com.zhongjh.albumcamerarecorder.camera.PreviewVideoActivity;

public final class VideoLoopListener implements MediaPlayer.OnCompletionListener {

    public final PreviewVideoActivity activity;

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        PreviewVideoActivity activity = this.activity;
        if (!activity.a.isPlaying()) {
            activity.a.start();
        }
    }

    public VideoLoopListener(PreviewVideoActivity activity) {
        this.activity = activity;
    }
}

// Stand-in for the AlbumCameraRecorder library (not served by any registry): only the members this app calls.
package com.zhongjh.albumcamerarecorder.preview.previewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * A video surface with its own ExoPlayer. The player is built on the first {@link #getExoPlayer()}
 * and renders into this view; whoever takes it prepares, plays and releases it.
 */
@SuppressWarnings("deprecation") // ExoPlayer 2 is deprecated in favour of media3; the app uses ExoPlayer 2
public class ExoPlayView extends FrameLayout {

    private final SurfaceView surfaceView;
    private ExoPlayer exoPlayer;

    public ExoPlayView(Context context) {
        this(context, null);
    }

    public ExoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public ExoPlayer getExoPlayer() {
        if (exoPlayer == null) {
            exoPlayer = new ExoPlayer.Builder(getContext()).build();
            exoPlayer.setVideoSurfaceView(surfaceView);
        }
        return exoPlayer;
    }
}

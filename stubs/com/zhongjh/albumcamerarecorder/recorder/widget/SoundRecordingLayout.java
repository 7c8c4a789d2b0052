// Stand-in for the AlbumCameraRecorder library (not served by any registry): only the members this app calls.
package com.zhongjh.albumcamerarecorder.recorder.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Sound recording panel. The app only names this class
 * (casts, type checks, layouts); its other members are reached under R8-renamed names, which this stand-in does not have.
 */
public class SoundRecordingLayout extends FrameLayout {

    public SoundRecordingLayout(Context context) {
        super(context);
    }

    public SoundRecordingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

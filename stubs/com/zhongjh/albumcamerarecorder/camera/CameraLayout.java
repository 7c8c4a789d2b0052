// Stand-in for the AlbumCameraRecorder library (not served by any registry): only the members this app calls.
package com.zhongjh.albumcamerarecorder.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Camera screen layout (preview, shutter and photo strip). The app only names this class
 * (casts, type checks, layouts); its other members are reached under R8-renamed names, which this stand-in does not have.
 */
public class CameraLayout extends FrameLayout {

    public CameraLayout(Context context) {
        super(context);
    }

    public CameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Bundles one boolean with a target object and defers a call on that target as a Runnable. Each
 * constructor fixes the mode to match the payload type it accepts, and run() casts the payload
 * back according to that mode. The pairing must therefore hold: mode 0 with a
 * Camera2CameraControl, 1 with a MediaCodec and 2 with a SubtitleHolder.
 */
package app.camera;

import android.media.MediaCodec;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.VideoCapture;

import app.media.SubtitleDecoder;
import app.util.Util;

public final class ModeRunnable implements Runnable {
    public final boolean flag;
    // selects which action run() performs on the payload
    public final int mode;
    public final Object payload;

    public ModeRunnable(Camera2CameraControl camera2CameraControl, boolean flag) {
        this.mode = 0;
        this.payload = camera2CameraControl;
        this.flag = flag;
    }

    public ModeRunnable(SubtitleDecoder.SubtitleHolder subtitleHolder, boolean flag) {
        this.mode = 2;
        this.payload = subtitleHolder;
        this.flag = flag;
    }

    public ModeRunnable(boolean flag, MediaCodec mediaCodec) {
        this.mode = 1;
        this.flag = flag;
        this.payload = mediaCodec;
    }

    @Override
    public final void run() {
        int currentMode = this.mode;
        Object target = this.payload;
        boolean value = this.flag;
        switch (currentMode) {
            case 0:
                Camera2CameraControl.g((Camera2CameraControl) target, value);
                return;
            case 1:
                VideoCapture.c(value, (MediaCodec) target);
                return;
            // Mode 2 reaches this branch, as would any other value, and the flag becomes the
            // enabled state of the holder's decoder.
            default:
                SubtitleDecoder decoder = ((SubtitleDecoder.SubtitleHolder) target).decoder;
                int sdkInt = Util.SDK_INT;
                decoder.setEnabled(value);
                return;
        }
    }
}

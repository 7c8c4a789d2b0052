/*
 * Keeps the fragment it is registered for in onCreateView; adds no behaviour of its own.
 */
package app.camera2;

import timer.CameraEventListener;

public class CaptureListener implements CameraEventListener {
    public final CameraFragment fragment;

    public CaptureListener(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }
}

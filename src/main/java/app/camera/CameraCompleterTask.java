/*
 * Wraps a Camera2CameraControl and a future completer in a Runnable so the pair can be handed to
 * an executor. run() reads the action code and passes the control and completer unchanged to one
 * of three static Camera2CameraControl calls.
 */
package app.camera;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CameraCompleterTask implements Runnable {
    // selects which Camera2CameraControl callback run() invokes
    public final int action;
    public final Camera2CameraControl control;
    public final CallbackToFutureAdapter.Completer completer;

    public CameraCompleterTask(Camera2CameraControl camera2CameraControl, CallbackToFutureAdapter.Completer completer, int action) {
        this.action = action;
        this.control = camera2CameraControl;
        this.completer = completer;
    }

    @Override
    public final void run() {
        int currentAction = this.action;
        CallbackToFutureAdapter.Completer completer = this.completer;
        Camera2CameraControl camera2CameraControl = this.control;
        // Actions 0 and 1 each select their own call, and any other value, negative ones included,
        // falls through to the default branch.
        switch (currentAction) {
            case 0:
                Camera2CameraControl.c(camera2CameraControl, completer);
                return;
            case 1:
                Camera2CameraControl.a(camera2CameraControl, completer);
                return;
            default:
                Camera2CameraControl.b(camera2CameraControl, completer);
                return;
        }
    }
}

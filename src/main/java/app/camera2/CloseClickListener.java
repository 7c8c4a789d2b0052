/*
 * Handles a click in one of two ways chosen by type. Type 0 finishes the activity of the
 * CameraFragment behind cameraLayout.B. Any other type calls h() on cameraLayout.i.k, the same
 * call ZoomClickListener makes.
 */
package app.camera2;

import android.view.View;

import app.camera.ListenerAdapter;
import com.zhongjh.albumcamerarecorder.camera.CameraLayout;
import timer.CloseTarget;

public final class CloseClickListener implements View.OnClickListener {

    public final int type;

    public final CameraLayout cameraLayout;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0 -> {
                CloseTarget closeTarget = cameraLayout.B;
                // Nothing happens when B is null; otherwise B must be a ListenerAdapter targeting
                // a CameraFragment or the casts throw.
                if (closeTarget != null) {
                    ((CameraFragment) ((ListenerAdapter) closeTarget).target).activity.finish();
                }
            }
            default -> {
                cameraLayout.i.k.h();
            }
        }
    }

    public CloseClickListener(CameraLayout cameraLayout, int type) {
        this.type = type;
        this.cameraLayout = cameraLayout;
    }
}

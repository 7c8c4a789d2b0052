/*
 * Handles a click by type: type 0 steps cameraLayout.h and then calls cameraLayout.l(), any other
 * type calls h() on cameraLayout.i.k.
 */
package app.camera2;

import android.view.View;

import com.zhongjh.albumcamerarecorder.camera.CameraLayout;

public final class ZoomClickListener implements View.OnClickListener {

    public final int type;

    public final CameraLayout cameraLayout;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0 :
                CameraLayout cameraLayout = this.cameraLayout;
                // cycles through the values 257..259
                cameraLayout.h++;
                // From 259 the increment gives 260, which wraps to 257, so clicks go 257, 258,
                // 259, 257.
                if (cameraLayout.h > 259) {
                    cameraLayout.h = 257;
                }

                cameraLayout.l();
                return;
            default :
                this.cameraLayout.i.k.h();
        }
    }

    public ZoomClickListener(CameraLayout cameraLayout, int type) {
        this.type = type;
        this.cameraLayout = cameraLayout;
    }
}

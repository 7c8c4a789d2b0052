/*
 * Opens the settings flow of PermissionSettingActivity with the storage permissions from
 * PermissionConfig. A per-view throttle runs first and drops clicks less than minClickInterval
 * milliseconds after the last accepted one, unless the view is Checkable.
 */
package app.setting.action;

import android.view.View;
import android.widget.Checkable;

import com.pelvivel.app.cylador.ui.setting.PermissionSettingActivity;

import config.PermissionConfig;
import app.util2.ViewUtilsKt;

public final class PermissionCameraGrantClickListener implements View.OnClickListener{

    public PermissionCameraGrantClickListener(View view, long minClickInterval, PermissionSettingActivity activity) {
        this.view = view;
        this.minClickInterval = minClickInterval;
        this.activity = activity;
    }
    
    public final View view;
    public final long minClickInterval;
    public final PermissionSettingActivity activity;

    @Override
    public final void onClick(View it) {
        long currentClickTime = System.currentTimeMillis();
        long lastClickTime = ViewUtilsKt.lastClickTime(this.view);

        // Checkable views skip the interval check, so they react on every tap. Other views need a
        // gap above minClickInterval: with 300 ms and clicks at 0 and 250, only the first runs.
        if (currentClickTime - lastClickTime > minClickInterval || this.view instanceof Checkable) {
            // Only accepted clicks are recorded, so dropped taps do not move the window. After an
            // accepted click at 0, a tap at 250 is dropped and one at 350 runs, because it is
            // measured from 0.
            ViewUtilsKt.setLastClickTime(view, currentClickTime);
            // Passes the shared storage permission list, unlike the camera listener's one-element
            // list.
            PermissionSettingActivity.openSettings(this.activity, PermissionConfig.INSTANCE.getStoragePermissions());
        }
    }
}

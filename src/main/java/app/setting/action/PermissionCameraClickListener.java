/*
 * Opens the settings flow of PermissionSettingActivity for the camera permission. The same
 * per-view click throttle applies: a click acts only once more than minClickInterval milliseconds
 * have passed since the stored last click, or at once for a Checkable view.
 */
package app.setting.action;

import android.view.View;
import android.widget.Checkable;

import com.pelvivel.app.cylador.ui.setting.PermissionSettingActivity;

import kotlin.collections.CollectionsKt;

import app.util2.ViewUtilsKt;

public final class PermissionCameraClickListener implements View.OnClickListener{


    public PermissionCameraClickListener(View view, long minClickInterval, PermissionSettingActivity activity) {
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

        // The time is read from this.view, not from the clicked view passed in as it, so the
        // throttle follows the view given to the constructor.
        if (currentClickTime - lastClickTime > minClickInterval || this.view instanceof Checkable) {
            // Stored before opening settings, so the next tap is measured from this accepted
            // click.
            ViewUtilsKt.setLastClickTime(view, currentClickTime);
            // A one-element list holding only the camera permission string.
            PermissionSettingActivity.openSettings(this.activity, CollectionsKt.arrayListOf(new String[]{"android.permission.CAMERA"}));
        }
    }
}

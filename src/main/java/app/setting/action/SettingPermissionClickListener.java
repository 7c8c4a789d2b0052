/*
 * Opens PermissionSettingActivity from SettingActivity when the view is clicked. A per-view
 * throttle drops clicks that arrive within minClickInterval milliseconds of the last accepted one;
 * Checkable views bypass it.
 */
package app.setting.action;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;

import com.pelvivel.app.cylador.ui.setting.PermissionSettingActivity;
import com.pelvivel.app.cylador.ui.setting.SettingActivity;

import app.util2.ViewUtilsKt;

public final class SettingPermissionClickListener implements View.OnClickListener{

    public SettingPermissionClickListener(View view, long minClickInterval, SettingActivity activity) {
        this.view = view;
        this.minClickInterval = minClickInterval;
        this.activity = activity;
    }
    
    public final View view;
    public final long minClickInterval;
    public final SettingActivity activity;

    @Override
    public final void onClick(View it) {
        long currentClickTime = System.currentTimeMillis();
        long lastClickTime = ViewUtilsKt.lastClickTime(this.view);

        // The parameter it is never read; both the time lookup and the Checkable test use the view
        // given to the constructor.
        if (currentClickTime - lastClickTime > minClickInterval || this.view instanceof Checkable) {
            // Recorded first, so even if startActivity throws, the next click is measured from
            // this one.
            ViewUtilsKt.setLastClickTime(view, currentClickTime);
            // An explicit Intent for the permission settings screen, launched from the settings
            // activity.
            this.activity.startActivity(new Intent(this.activity, PermissionSettingActivity.class));
        }
    }
}

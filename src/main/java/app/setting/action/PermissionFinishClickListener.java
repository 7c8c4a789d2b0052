/*
 * Closes PermissionSettingActivity when the view is clicked. A click is ignored if it falls within
 * minClickInterval milliseconds of the last accepted click on that view; Checkable views always
 * pass.
 */
package app.setting.action;

import android.view.View;
import android.widget.Checkable;

import com.pelvivel.app.cylador.ui.setting.PermissionSettingActivity;

import app.util2.ViewUtilsKt;

public final class PermissionFinishClickListener implements View.OnClickListener{

    public PermissionFinishClickListener(View view, long minClickInterval, PermissionSettingActivity activity) {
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

        // Worked case: with an interval of 1000 and a last accepted click at 5000, a click at 5800
        // gives 800 and is ignored. A click at 6200 gives 1200 and finishes the activity.
        if (currentClickTime - lastClickTime > minClickInterval || this.view instanceof Checkable) {
            ViewUtilsKt.setLastClickTime(this.view, currentClickTime);
            this.activity.finish();
        }
    }
}

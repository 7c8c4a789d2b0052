/*
 * Finishes SettingActivity on a click. Clicks within minClickInterval milliseconds of the previous
 * accepted click on the same view are ignored, while Checkable views act on every click.
 */
package app.setting.action;

import android.view.View;
import android.widget.Checkable;

import com.pelvivel.app.cylador.ui.setting.SettingActivity;

import app.util2.ViewUtilsKt;

public final class SettingFinishClickListener implements View.OnClickListener{
    
    public SettingFinishClickListener(View view, long minClickInterval, SettingActivity activity) {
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

        // The test is strictly greater: with an interval of 500, a click exactly 500 ms after the
        // last accepted one is dropped. If the clock moves back, the difference goes negative and
        // clicks stay dropped until the gap exceeds the interval again.
        if (currentClickTime - lastClickTime > minClickInterval || this.view instanceof Checkable) {
            ViewUtilsKt.setLastClickTime(view, currentClickTime);
            this.activity.finish();
        }
    }
}

/*
 * Starts AboutUsActivity from SettingActivity on a click. The timestamp stored on the view is used
 * to ignore repeat clicks within minClickInterval milliseconds, so a fast double tap launches the
 * screen only once.
 */
package app.setting.action;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;

import com.pelvivel.app.cylador.ui.about.AboutUsActivity;
import com.pelvivel.app.cylador.ui.setting.SettingActivity;

import app.util2.ViewUtilsKt;

public final class SettingAboutClickListener implements View.OnClickListener{
    
    public SettingAboutClickListener(View view, long minClickInterval, SettingActivity activity) {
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

        // The times come from System.currentTimeMillis, so minClickInterval is in milliseconds. A
        // Checkable view is let through whatever the gap.
        if (currentClickTime - lastClickTime > minClickInterval || this.view instanceof Checkable) {
            ViewUtilsKt.setLastClickTime(view, currentClickTime);
            // An explicit Intent naming AboutUsActivity, with the settings activity as the
            // launching context.
            this.activity.startActivity(new Intent(this.activity, AboutUsActivity.class));
        }
    }
}

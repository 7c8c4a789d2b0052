/*
 * Starts clearing app data in the background from SettingActivity and closes the confirming
 * dialog. The click throttle applies: a click runs only if more than minClickInterval milliseconds
 * have passed since the last accepted click on the view, or if the view is Checkable.
 */
package app.setting.action;

import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import com.pelvivel.app.cylador.ui.setting.SettingActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.util2.ViewUtilsKt;

public final class SettingClearCacheClickListener implements View.OnClickListener{
    
    public SettingClearCacheClickListener(View view, long minClickInterval, SettingActivity activity, AlertDialog dialog) {
        this.view = view;
        this.minClickInterval = minClickInterval;
        this.activity = activity;
        this.dialog = dialog;
    }
    
    public final View view;
    public final long minClickInterval;
    public final SettingActivity activity;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View it) {
        long currentClickTime = System.currentTimeMillis();
        long lastClickTime = ViewUtilsKt.lastClickTime(this.view);

        if (currentClickTime - lastClickTime > minClickInterval || this.view instanceof Checkable) {
            ViewUtilsKt.setLastClickTime(view, currentClickTime);
            // launch returns at once. ClearAllDataLambda runs on the IO dispatcher inside the
            // activity's lifecycle scope, so it is cancelled if the activity is destroyed before
            // it completes.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ClearAllDataLambda(this.activity));
            // Dismissal does not wait for the clearing coroutine, so the dialog closes while that
            // work may still be running.
            this.dialog.dismiss();
        }
    }
}

/*
 * Calls VideoEditActivity.toggleVoice on each click that passes the per-view debounce check.
 */
package app.segment;

import android.view.View;
import android.widget.Checkable;

import com.pelvivel.app.cylador.ui.segment.edit.VideoEditActivity;

import app.util2.ViewUtilsKt;

public final class VideoEditActionClickListener implements View.OnClickListener {

    public final long debounceMillis;

    public final VideoEditActivity activity;

    public final View view;

    public VideoEditActionClickListener(View view, long debounceMillis, VideoEditActivity activity) {
        this.view = view;
        this.debounceMillis = debounceMillis;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        long time = System.currentTimeMillis();
        // Every accepted click flips the state, so the debounce keeps a quick double tap on a
        // non-Checkable view from toggling twice and landing back where it started. Checkable
        // views get no such protection.
        if (time - ViewUtilsKt.getLastClickTime(this.view) > this.debounceMillis || this.view instanceof Checkable) {
            ViewUtilsKt.setLastClickTime(this.view, time);
            this.activity.toggleVoice();
        }
    }
}

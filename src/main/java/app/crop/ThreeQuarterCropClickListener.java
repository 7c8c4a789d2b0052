/*
 * Sets the crop ratio to 0.75, a 3:4 shape, when a click passes the debounce check.
 */
package app.crop;

import android.view.View;
import android.widget.Checkable;

import com.pelvivel.app.cylador.ui.crop.ImageCropV1Activity;

import app.util2.ViewUtilsKt;

public final class ThreeQuarterCropClickListener implements View.OnClickListener {

    public final long debounceMillis;

    public final ImageCropV1Activity activity;

    public final View view;

    public ThreeQuarterCropClickListener(View view, long debounceMillis, ImageCropV1Activity activity) {
        this.view = view;
        this.debounceMillis = debounceMillis;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        long time = System.currentTimeMillis();
        // With debounceMillis 300 and a last click at time 1000, a click at 1200 is ignored
        // because 200 is not above 300, while a click at 1400 goes through.
        if (time - ViewUtilsKt.getLastClickTime(this.view) > this.debounceMillis || this.view instanceof Checkable) {
            ViewUtilsKt.setLastClickTime(this.view, time);
            activity.setCropRatio(0.75f);
        }
    }
}

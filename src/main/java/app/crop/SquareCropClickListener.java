/*
 * Sets a 1:1 crop ratio (1.0f) on the crop activity for each click that passes the debounce test.
 */
package app.crop;

import android.view.View;
import android.widget.Checkable;

import com.pelvivel.app.cylador.ui.crop.ImageCropV1Activity;

import app.util2.ViewUtilsKt;

public final class SquareCropClickListener implements View.OnClickListener {

    public final long debounceMillis;

    public final ImageCropV1Activity activity;

    public final View view;

    public SquareCropClickListener(View view, long debounceMillis, ImageCropV1Activity activity) {
        this.view = view;
        this.debounceMillis = debounceMillis;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        long time = System.currentTimeMillis();
        if (time - ViewUtilsKt.getLastClickTime(this.view) > this.debounceMillis || this.view instanceof Checkable) {
            // The time is stored before setCropRatio runs, so the next click is measured from this
            // accepted one, not from any ignored click in between.
            ViewUtilsKt.setLastClickTime(this.view, time);
            activity.setCropRatio(1.0f);
        }
    }
}

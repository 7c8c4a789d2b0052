/*
 * Sets the crop activity's ratio to 9:16, that is 0.5625, when a click clears the debounce check.
 */
package app.crop;

import android.view.View;
import android.widget.Checkable;

import com.pelvivel.app.cylador.ui.crop.ImageCropV1Activity;

import app.util2.ViewUtilsKt;

public final class NineSixteenthCropClickListener implements View.OnClickListener {

    public final long debounceMillis;

    public final ImageCropV1Activity activity;

    public final View view;

    public NineSixteenthCropClickListener(View view, long debounceMillis, ImageCropV1Activity activity) {
        this.view = view;
        this.debounceMillis = debounceMillis;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        long time = System.currentTimeMillis();
        // The check uses this.view rather than the clicked argument. The gap must be strictly
        // greater than debounceMillis, so a click exactly debounceMillis later is still ignored.
        if (time - ViewUtilsKt.getLastClickTime(this.view) > this.debounceMillis || this.view instanceof Checkable) {
            ViewUtilsKt.setLastClickTime(this.view, time);
            activity.setCropRatio(9.0f / 16.0f);
        }
    }
}

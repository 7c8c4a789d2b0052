/*
 * On a debounced click, sets the crop ratio to the device screen's width divided by its height, as
 * reported by ContextUtilsKt.
 */
package app.crop;

import android.view.View;
import android.widget.Checkable;

import com.pelvivel.app.cylador.ui.crop.ImageCropV1Activity;

import app.util2.ContextUtilsKt;
import app.util2.ViewUtilsKt;

public final class ScreenRatioClickListener implements View.OnClickListener {

    public final long debounceMillis;

    public final ImageCropV1Activity activity;

    public final View view;

    public ScreenRatioClickListener(View view, long debounceMillis, ImageCropV1Activity activity) {
        this.view = view;
        this.debounceMillis = debounceMillis;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        long time = System.currentTimeMillis();
        if (time - ViewUtilsKt.getLastClickTime(this.view) > this.debounceMillis || this.view instanceof Checkable) {
            // The click time is recorded before the ratio work, so even a call that fails still
            // starts a new debounce window.
            ViewUtilsKt.setLastClickTime(this.view, time);

            ImageCropV1Activity imageActivity = this.activity;

            // Both getters receive the same activity instance. Casting the width to float first
            // keeps the fraction, so a 1080 by 2400 screen gives 0.45 rather than 0.
            float ratio = (float) ContextUtilsKt.getScreenWidth(imageActivity) / ContextUtilsKt.getScreenHeight(this.activity);
            imageActivity.setCropRatio(ratio);
        }
    }
}

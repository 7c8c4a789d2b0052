/*
 * On a debounced click, sets the crop ratio to the image's own width divided by its height.
 */
package app.crop;

import android.view.View;
import android.widget.Checkable;

import com.pelvivel.app.cylador.ui.crop.ImageCropV1Activity;

import app.util2.ViewUtilsKt;

public final class OriginalRatioClickListener implements View.OnClickListener {

    public final long debounceMillis;

    public final ImageCropV1Activity activity;

    public final View view;

    public OriginalRatioClickListener(View view, long debounceMillis, ImageCropV1Activity activity) {
        this.view = view;
        this.debounceMillis = debounceMillis;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        long time = System.currentTimeMillis();
        if (time - ViewUtilsKt.getLastClickTime(this.view) > this.debounceMillis || this.view instanceof Checkable) {
            ViewUtilsKt.setLastClickTime(this.view, time);
            // The float cast happens before dividing, so 1920 by 1080 gives about 1.778 rather
            // than integer 1. An imageHeight of zero gives Infinity (or NaN when both are zero)
            // instead of throwing.
            float ratio = (float) activity.imageWidth / activity.imageHeight;
            activity.setCropRatio(ratio);
        }
    }
}

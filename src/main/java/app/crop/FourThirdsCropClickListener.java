/*
 * Applies a 4:3 crop ratio (4f/3f, about 1.333) to the crop activity on a debounced click.
 */
package app.crop;

import android.view.View;
import android.widget.Checkable;

import com.pelvivel.app.cylador.ui.crop.ImageCropV1Activity;

import app.util2.ViewUtilsKt;

public final class FourThirdsCropClickListener implements View.OnClickListener {

    public final long debounceMillis;

    public final ImageCropV1Activity activity;

    public final View view;

    public FourThirdsCropClickListener(View view, long debounceMillis, ImageCropV1Activity activity) {
        this.view = view;
        this.debounceMillis = debounceMillis;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        long time = System.currentTimeMillis();
        // Passes only if more than debounceMillis has elapsed since the last recorded click on the
        // bound view. With 500, a click 300 ms after the last one is dropped and one 600 ms after
        // it runs. Checkable views always pass.
        if (time - ViewUtilsKt.getLastClickTime(this.view) > this.debounceMillis || this.view instanceof Checkable) {
            ViewUtilsKt.setLastClickTime(this.view, time);
            activity.setCropRatio(4.0f / 3.0f);
        }
    }
}

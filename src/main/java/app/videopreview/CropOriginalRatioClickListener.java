/*
 * Sets the crop activity's aspect ratio to its current crop width divided by its height, then
 * resets its preset groups. Taps go through the same per-view debounce check as the fixed-ratio
 * listeners.
 */
package app.videopreview;

import android.view.View;
import android.widget.Checkable;
import android.widget.RadioButton;

import app.util2.ViewUtilsKt;

import com.pelvivel.app.cylador.ui.videopreview.ImageCropActivity;

public final class CropOriginalRatioClickListener implements View.OnClickListener {
    public final View clickedView;
    public final long debounceMillis;
    public final ImageCropActivity cropActivity;

    public CropOriginalRatioClickListener(View view, long delay, ImageCropActivity activity) {
        clickedView = view;
        debounceMillis = delay;
        cropActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        long lastClickTime = ViewUtilsKt.getLastClickTime(clickedView);
        // clickedView is cast to RadioButton below, and RadioButton is Checkable, so this test
        // passes on every tap.
        if (currentTime - lastClickTime > debounceMillis || clickedView instanceof Checkable) {
            ViewUtilsKt.setLastClickTime(clickedView, currentTime);
            RadioButton button = (RadioButton) clickedView;
            // The float cast makes the division fractional, so width 1080 over height 1920 gives
            // 0.5625 rather than 0. A zero height yields Infinity (or NaN if width is also zero),
            // not an exception.
            float ratio = (float) cropActivity.getCropWidth() / cropActivity.getCropHeight();
            cropActivity.setAspectRatio(ratio);
            cropActivity.resetPresetGroups();
        }
    }
}

/*
 * Applies a fixed aspect ratio to the crop activity and then resets its preset groups, each time
 * the radio button is tapped and the debounce check passes.
 */
package app.videopreview;

import android.view.View;
import android.widget.Checkable;
import android.widget.RadioButton;

import app.util2.ViewUtilsKt;

import com.pelvivel.app.cylador.ui.videopreview.ImageCropActivity;

public final class CropRatio169ClickListener implements View.OnClickListener {
    public final View clickedView;
    public final long debounceMillis;
    public final ImageCropActivity cropActivity;

    public CropRatio169ClickListener(View view, long delay, ImageCropActivity activity) {
        clickedView = view;
        debounceMillis = delay;
        cropActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        long lastClickTime = ViewUtilsKt.getLastClickTime(clickedView);
        // The time test alone can drop a quick repeat tap, but a RadioButton is Checkable, so the
        // second operand lets every tap through.
        if (currentTime - lastClickTime > debounceMillis || clickedView instanceof Checkable) {
            ViewUtilsKt.setLastClickTime(clickedView, currentTime);
            RadioButton button = (RadioButton) clickedView;
            // The value is fixed, unlike in the original-ratio listener, so the crop's current
            // width and height play no part.
            cropActivity.setAspectRatio(1.7777778F);
            cropActivity.resetPresetGroups();
        }
    }
}

/*
 * Closes the crop activity when its button is tapped. A per-view debounce, based on the last
 * accepted tap time that ViewUtilsKt stores for the view, filters out repeat taps.
 */
package app.videopreview;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageButton;

import app.util2.ViewUtilsKt;

import com.pelvivel.app.cylador.ui.videopreview.ImageCropActivity;

public final class CloseCropClickListener implements View.OnClickListener {
    public final View clickedView;
    public final long debounceMillis;
    public final ImageCropActivity cropActivity;

    public CloseCropClickListener(View view, long delay, ImageCropActivity activity) {
        clickedView = view;
        debounceMillis = delay;
        cropActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        long lastClickTime = ViewUtilsKt.getLastClickTime(clickedView);
        // Runs only if strictly more than debounceMillis ms have passed since the last accepted
        // tap. With 500 ms and a last tap at 1000, a tap at 1500 is dropped and one at 1501 runs.
        // Checkable views always pass.
        if (currentTime - lastClickTime > debounceMillis || clickedView instanceof Checkable) {
            ViewUtilsKt.setLastClickTime(clickedView, currentTime);
            // clickedView must be an ImageButton; any other type throws ClassCastException here,
            // before finish is reached.
            ImageButton button = (ImageButton) clickedView;
            cropActivity.finish();
        }
    }
}

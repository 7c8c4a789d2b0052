/*
 * Click handler for a RadioButton that sets an aspect ratio of 1.0 on the ImageCropActivity and
 * then calls its resetPresetGroups.
 */
package app.videopreview;

import android.view.View;
import android.widget.Checkable;
import android.widget.RadioButton;

import com.pelvivel.app.cylador.ui.videopreview.ImageCropActivity;

import app.util2.ViewUtilsKt;

public final class SquareCropRatioClickListener implements View.OnClickListener {

    public final long   intervalMillis;
    public final View   view;

    public final ImageCropActivity activity;

    public SquareCropRatioClickListener(View view, long intervalMillis, ImageCropActivity imageCropActivity) {
        this.view = view;
        this.intervalMillis = intervalMillis;
        this.activity = imageCropActivity;
    }

    @Override
    public final void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        long previousClickTime = ViewUtilsKt.lastClickTime(this.view);
        long threshold = this.intervalMillis;
        // skip repeated clicks inside the threshold unless the view is checkable
        if (currentTimeMillis - previousClickTime > threshold || (this.view instanceof Checkable)) {
            ViewUtilsKt.setLastClickTime(this.view, currentTimeMillis);
            RadioButton radioButton = (RadioButton) this.view;
            // The ratio is set before resetPresetGroups is called.
            this.activity.setAspectRatio(1.0f);
            this.activity.resetPresetGroups();
        }
    }
}

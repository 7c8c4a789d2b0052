/*
 * Debounced click handler that opens a new SelectPicDialog on the activity's support fragment
 * manager. Before showing the dialog it sets its camera and picture callbacks to permission
 * request objects, each built with the same activity and this dialog.
 */
package app.selectpic;

import android.view.View;
import android.widget.Checkable;

import com.aries.ui.view.radius.RadiusTextView;
import com.pelvivel.app.cylador.ui.preview.SelectPicActivity;

import app.util2.ViewUtilsKt;

public final class PickSourceDialogClickListener implements View.OnClickListener {

    public final long   interval;
    public final View   view;

    public final SelectPicActivity activity;

    public PickSourceDialogClickListener(View view, long interval, SelectPicActivity activity) {
        this.view = view;
        this.interval = interval;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        long previousClickTime = ViewUtilsKt.lastClickTime(this.view);
        long threshold = this.interval;
        // skip repeated clicks inside the threshold unless the view is checkable
        if (currentTimeMillis - previousClickTime > threshold || (this.view instanceof Checkable)) {
            ViewUtilsKt.setLastClickTime(this.view, currentTimeMillis);
            RadiusTextView textView = (RadiusTextView) this.view;
            // A new dialog is made for each accepted click. Both callbacks get this same instance.
            SelectPicDialog dialog = new SelectPicDialog();
            dialog.setCameraCallback(new CameraPermissionRequest(this.activity, dialog));
            dialog.setPicCallback(new StoragePermissionRequest(this.activity, dialog));
            // The dialog's class name is used as the fragment tag.
            dialog.show(this.activity.getSupportFragmentManager(), SelectPicDialog.class.getName());
        }
    }
}

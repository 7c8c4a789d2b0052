/*
 * Gives the dialog_log_off_tip layout typed access to its confirm and cancel text views, with a
 * LinearLayout root. inflate inflates detached, attaches only on request and calls bind, which
 * checks tvConfirm and then tvCancel and throws a NullPointerException naming the first one
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;

/**
 * Binding for the log-off confirmation dialog of the settings (dialog_log_off_tip).
 */
public final class LogOffTipDialogBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvCancel;

    /**
     * Takes the views as given without checks; bind is the path that verifies them.
     */
    public LogOffTipDialogBinding(@NonNull LinearLayout root, @NonNull TextView tvConfirm, @NonNull TextView tvCancel) {
        this.root = root;
        this.tvConfirm = tvConfirm;
        this.tvCancel = tvCancel;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LogOffTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as a null parent with no attach, which suits inflating content for a dialog window.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LogOffTipDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached; any attaching is done by addView so bind gets the same root either
        // way.
        View root = inflater.inflate(R.layout.dialog_log_off_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LogOffTipDialogBinding bind(@NonNull View rootView) {
        // Declared outside the block so the error path can report whichever of the two lookups
        // failed.
        int id;
        missingId: {
            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }
            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            // Reached only when both text views exist; the root must be a LinearLayout or this
            // cast throws ClassCastException.
            return new LogOffTipDialogBinding((LinearLayout) rootView, tvConfirm, tvCancel);
        }
        // Example: if tvCancel is missing, tvConfirm passes, id equals R.id.tvCancel, and the
        // message ends with that entry's name.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

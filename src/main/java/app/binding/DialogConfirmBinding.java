/*
 * Binds the two-button confirm dialog: a linear root with a close icon, title, description, and
 * left and right buttons. inflate builds the layout, optionally adds it to parent, and passes the
 * root to bind. bind looks up the five children in a fixed order. It either returns a binding
 * holding all of them or throws a NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;

/**
 * Binding for the two-button confirm dialog (dialog_confirm): title, text, left and right buttons and close.
 */
public final class DialogConfirmBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvRight;

    public DialogConfirmBinding(@NonNull LinearLayout root, @NonNull ImageView ivClose, @NonNull TextView tvTip, @NonNull TextView tvDesc, @NonNull TextView tvLeft, @NonNull TextView tvRight) {
        this.root = root;
        this.ivClose = ivClose;
        this.tvTip = tvTip;
        this.tvDesc = tvDesc;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // The parentless form gives the root no parent layout params; whatever later hosts the
        // view decides its size.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with parent but attachToRoot false applies parent's layout params without
        // adding the view. The explicit addView then needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConfirmBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first null, so the order decides which id is reported. Example: if
        // both tvLeft and tvRight are missing, tvLeft is tried first, the block breaks there, and
        // only tvLeft is named.
        missingId: {
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.tvTip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }
            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }
            id = R.id.tvLeft;
            TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvLeft == null) {
                break missingId;
            }
            id = R.id.tvRight;
            TextView tvRight = ViewBindings.findChildViewById(rootView, id);
            if (tvRight == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new DialogConfirmBinding((LinearLayout) rootView, ivClose, tvTip, tvDesc, tvLeft, tvRight);
        }
        // getResourceName resolves the failed id to its full resource name, and throws
        // Resources.NotFoundException if that id does not exist in these resources.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

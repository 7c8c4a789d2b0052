/*
 * Binds the loading dialog's linear root with its spinning image and progress text. inflate
 * creates the layout, optionally attaches it, and passes the root to bind. bind requires both
 * children and throws at the first absent one, naming it by resource name.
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
 * Binding for the loading dialog (dialog_loading_progress): spinning image and optional text.
 */
public final class DialogLoadingProgressBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final TextView tvProgress;

    public DialogLoadingProgressBinding(@NonNull LinearLayout root, @NonNull ImageView ivLoading, @NonNull TextView tvProgress) {
        this.root = root;
        this.ivLoading = ivLoading;
        this.tvProgress = tvProgress;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogLoadingProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the layout with no parent, so no parent layout params are applied and the view
        // stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoadingProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets parent only for layout params. addView attaches afterwards, which
        // fails on a null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_loading_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoadingProgressBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order matters only for the error: if both views are missing, ivLoading is tried
        // first and is the one reported.
        missingId: {
            id = R.id.ivLoading;
            ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }
            id = R.id.tvProgress;
            TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new DialogLoadingProgressBinding((LinearLayout) rootView, ivLoading, tvProgress);
        }
        // Reached only after a break, so id here is always the id whose lookup returned null.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

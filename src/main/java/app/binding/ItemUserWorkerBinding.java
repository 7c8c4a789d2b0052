/*
 * Exposes the image, label and video parameter text of one item_user_worker cell as typed fields.
 * inflate produces a detached root, attaches it only on request, then calls bind. bind walks the
 * three ids inside a labeled block and jumps out to a single error path at the first absent view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

/**
 * Binding for one work in the works grid (item_user_worker): the work image, its type label and its video/size parameters.
 */
public final class ItemUserWorkerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView workerImage;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView tvVideoParams;

    /**
     * Stores the views as given without checks; bind is the path that guarantees none is null.
     */
    public ItemUserWorkerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView workerImage, @NonNull TextView label, @NonNull TextView tvVideoParams) {
        this.rootView = rootView;
        this.workerImage = workerImage;
        this.label = label;
        this.tvVideoParams = tvVideoParams;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUserWorkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_user_worker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUserWorkerBinding bind(@NonNull View rootView) {
        // Declared outside the block so the error path after it can read the id of whichever
        // lookup failed.
        int id;
        // Each break skips the return and lands on the error path; the block ends in return, so
        // code after it runs only when a lookup failed.
        missingId: {
            id = R.id.worker_image;
            ImageView workerImage = ViewBindings.findChildViewById(rootView, id);
            if (workerImage == null) {
                break missingId;
            }
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }
            id = R.id.tv_video_params;
            TextView tvVideoParams = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoParams == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new ItemUserWorkerBinding((ConstraintLayout) rootView, workerImage, label, tvVideoParams);
        }
        // Example: if label is missing, id equals R.id.label here and the message ends with that
        // entry's name.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

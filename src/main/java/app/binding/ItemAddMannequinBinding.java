/*
 * Holds the FrameLayout root of item_add_mannequin plus an inner FrameLayout and an ImageView.
 * inflate builds the item and calls bind, which finds the two views in order and throws a
 * NullPointerException naming the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

/**
 * Binding for one mannequin (model picture) item (item_add_mannequin): the image and the frame around it.
 */
public final class ItemAddMannequinBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView imageView;

    /**
     * Public constructor: callers may build a holder directly, and nothing checks the arguments.
     */
    public ItemAddMannequinBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAddMannequinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only lends layout parameters; when attachToParent is true addView attaches the
        // root and parent must be non-null.
        View root = inflater.inflate(R.layout.item_add_mannequin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAddMannequinBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: a failed lookup breaks to the error code below instead of reaching the
        // constructor.
        missingId: {
            id = R.id.frame_layout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            // rootView is the layout root and frameLayout is a separate child found by ID; the
            // cast requires the root to be a FrameLayout too.
            return new ItemAddMannequinBinding((FrameLayout) rootView, frameLayout, imageView);
        }
        // If frame_layout is missing, image_view is never looked up and the message names
        // frame_layout.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

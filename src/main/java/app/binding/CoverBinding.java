/*
 * Binds the cover layout, a ConstraintLayout root with an image, a play container and a scrim.
 * inflate builds the layout detached and passes the root to bind. bind requires all three children
 * and fails with a NullPointerException naming the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

public final class CoverBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ImageView imageView;
    @NonNull public final FrameLayout playContainer;

    public CoverBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
                        @NonNull FrameLayout playContainer, @NonNull ConstraintLayout scrim) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.playContainer = playContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


    @NonNull
    public static CoverBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the returned root is unattached and gets no layout params from the
        // inflater.
        View root = inflater.inflate(R.layout.cover, null, false);
        return bind(root);
    }

    /** Looks up each child by id; the first missing one is reported by its resource name. */
    @NonNull
    public static CoverBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run image_view, then play_container, then scrim, with id set before each. If
        // image_view exists but play_container does not, the break leaves id on play_container,
        // and that name goes into the message.
        missingId: {
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.play_container;
            FrameLayout playContainer = ViewBindings.findChildViewById(rootView, id);
            if (playContainer == null) {
                break missingId;
            }

            id = R.id.scrim;
            ConstraintLayout scrim = ViewBindings.findChildViewById(rootView, id);
            if (scrim == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a layout whose root is another type fails
            // here after all three lookups have passed.
            return new CoverBinding((ConstraintLayout) rootView, imageView, playContainer, scrim);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

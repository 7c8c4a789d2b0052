/*
 * Binds the container_frame layout, a ConstraintLayout root holding one FrameLayout with id
 * container. inflate creates the tree without a parent, checks that the container exists, and only
 * then builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

public final class ContainerFrameBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout container;

    public ContainerFrameBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull FrameLayout container) {
        this.rootLayout = rootLayout;
        this.container = container;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ContainerFrameBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater does not generate LayoutParams from the root's
        // layout_ attributes; whoever attaches the root later supplies them.
        View root = inflater.inflate(R.layout.container_frame, null, false);
        FrameLayout container = ViewBindings.findChildViewById(root, R.id.container);
        // The single required child is checked here; if it is missing, the error names
        // R.id.container by its full resource name.
        if (container == null) {
            String missingId = root.getResources().getResourceName(R.id.container);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a ConstraintLayout, or the cast fails.
        return new ContainerFrameBinding((ConstraintLayout) root, container);
    }

}

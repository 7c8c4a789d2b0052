package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a root layout and the frame named container; getRoot returns the layout, not the frame.
 */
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

}

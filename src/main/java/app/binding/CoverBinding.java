package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root, the cover image and the play container. getRoot returns the ConstraintLayout
 * wrapping them, so attach that rather than either child.
 */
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

}

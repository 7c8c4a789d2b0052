package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds only the root ConstraintLayout. Every child view must be reached through getRoot, since no
 * other reference is stored.
 */
public final class EmptyFrameBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;

    public EmptyFrameBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
                             @NonNull ImageView imageView, @NonNull View contentView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}

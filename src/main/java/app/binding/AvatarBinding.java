package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Wraps a single ShapeableImageView inside a ConstraintLayout. getRoot returns the
 * ConstraintLayout, not the image, so attach the root.
 */
public final class AvatarBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ShapeableImageView avatarImage;

    public AvatarBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView avatarImage) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}

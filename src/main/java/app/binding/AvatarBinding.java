/*
 * Holds the views of the avatar layout: a ConstraintLayout root and one ShapeableImageView child.
 * inflate creates the layout and hands the root to bind. bind finds the image by id and throws if
 * it is absent, so every instance built through bind has both views set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

import com.google.android.material.imageview.ShapeableImageView;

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

    @NonNull
    public static AvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater use parent for layout params,
        // while attachToParent alone decides attachment. When attachToParent is true, parent must
        // be non-null, or addView throws.
        View root = inflater.inflate(R.layout.avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvatarBinding bind(@NonNull View rootView) {
        ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, R.id.avatar_image);
        if (avatarImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.avatar_image));
        }
        // The cast requires the layout root to be a ConstraintLayout; any other root type fails
        // here with ClassCastException.
        return new AvatarBinding((ConstraintLayout) rootView, avatarImage);
    }
}

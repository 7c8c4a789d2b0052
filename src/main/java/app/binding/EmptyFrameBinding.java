/*
 * Binds the empty_frame layout, which has a ConstraintLayout root. The one-argument inflate
 * delegates to the three-argument one with no parent. That overload inflates, optionally attaches,
 * then calls bind, which checks that the container, image and content children exist and throws on
 * the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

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

    @NonNull
    public static EmptyFrameBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment: the root comes back detached, with no layout params from
        // the inflater.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyFrameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.empty_frame, parent, false);
        if (attachToParent) {
            // Attachment happens before bind, so when a child is missing the exception is thrown
            // after the root has already been added to parent. parent must be non-null when
            // attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyFrameBinding bind(@NonNull View rootView) {
        // Nested ifs do the work of the labelled block used by the other binders. id is reassigned
        // just before each lookup, so falling out of any level leaves it on the child that was not
        // found. For example, the message names content_view when the first two children exist.
        int id = R.id.container;
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = R.id.content_view;
                View contentView = ViewBindings.findChildViewById(rootView, id);
                if (contentView != null) {
                    return new EmptyFrameBinding((ConstraintLayout) rootView, container, imageView,
                            contentView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

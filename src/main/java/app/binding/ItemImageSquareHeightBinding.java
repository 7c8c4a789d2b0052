/*
 * Holds the FrameLayout root of item_image_square_height and three ImageViews. Either inflate
 * overload builds the tree and calls bind, which looks the images up in the order ivBackground,
 * ivImage, ivBackgroundSelect. bind throws a NullPointerException naming the first one it cannot
 * find, and builds the holder only when all three exist.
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
 * Binding for a square face picture item (item_image_square_height): picture, selected background and its frame.
 */
public final class ItemImageSquareHeightBinding implements ViewBinding {

    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final ImageView ivBackgroundSelect;

    /**
     * Public constructor with no checks, so a holder can be built without going through bind.
     */
    public ItemImageSquareHeightBinding(@NonNull FrameLayout root, @NonNull ImageView ivBackground, @NonNull ImageView ivImage, @NonNull ImageView ivBackgroundSelect) {
        this.root = root;
        this.ivBackground = ivBackground;
        this.ivImage = ivImage;
        this.ivBackgroundSelect = ivBackgroundSelect;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemImageSquareHeightBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with no parent: the root gets no container layout parameters and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImageSquareHeightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout parameters; attaching happens through addView and requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_image_square_height, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImageSquareHeightBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: a null from any lookup breaks to the error code and skips the remaining
        // lookups.
        missingId: {
            id = R.id.ivBackground;
            ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivBackground == null) {
                break missingId;
            }
            id = R.id.ivImage;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }
            id = R.id.ivBackgroundSelect;
            ImageView ivBackgroundSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivBackgroundSelect == null) {
                break missingId;
            }
            // The root must be a FrameLayout; another root type throws ClassCastException after
            // all lookups succeeded.
            return new ItemImageSquareHeightBinding((FrameLayout) rootView, ivBackground, ivImage, ivBackgroundSelect);
        }
        // With ivBackground and ivImage present but ivBackgroundSelect absent, id is
        // R.id.ivBackgroundSelect and the message carries its resource name.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

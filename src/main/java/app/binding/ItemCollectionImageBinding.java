/*
 * Holds the ConstraintLayout root of item_collection_image with a ShapeableImageView and a
 * TextView. inflate has only the three-argument form; it builds the tree and calls bind. bind
 * finds siv_image and then tv_category_type, and throws a NullPointerException that names the
 * first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for one collection cover (item_collection_image): the cover image and its category label.
 */
public final class ItemCollectionImageBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView sivImage;

    @NonNull
    public final TextView tvCategoryType;

    /**
     * Public, so a holder can be made without bind; no argument is checked here.
     */
    public ItemCollectionImageBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView sivImage, @NonNull TextView tvCategoryType) {
        this.rootView = rootView;
        this.sivImage = sivImage;
        this.tvCategoryType = tvCategoryType;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCollectionImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false; attaching is done by addView, which needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_collection_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCollectionImageBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: each null lookup jumps past the return to the error code.
        missingId: {
            id = R.id.siv_image;
            ShapeableImageView sivImage = ViewBindings.findChildViewById(rootView, id);
            if (sivImage == null) {
                break missingId;
            }
            id = R.id.tv_category_type;
            TextView tvCategoryType = ViewBindings.findChildViewById(rootView, id);
            if (tvCategoryType == null) {
                break missingId;
            }
            // Reached only when both views were found; the root must be a ConstraintLayout or the
            // cast throws.
            return new ItemCollectionImageBinding((ConstraintLayout) rootView, sivImage, tvCategoryType);
        }
        // id names the lookup that failed, e.g. R.id.tv_category_type when the image was found but
        // the label was not.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

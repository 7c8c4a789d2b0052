/*
 * Binds the item_shape_image layout: a ConstraintLayout root with a title, a shapeable avatar, a
 * badge image, an inner content layout and a description label. inflate creates the view and hands
 * it to bind. bind checks the five children in a fixed order and builds the binding only when all
 * are found; the first missing one is reported by name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemShapeImageBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView descText;

    public ItemShapeImageBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView titleText,
            @NonNull ShapeableImageView avatarImage, @NonNull ImageView badgeImage,
            @NonNull ConstraintLayout contentLayout, @NonNull TextView descText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.contentLayout = contentLayout;
        this.descText = descText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemShapeImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the call returns this item's root rather than the parent;
        // addView then performs the attach only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_shape_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShapeImageBinding bind(@NonNull View rootView) {
        // Every lookup first writes its id here, so after a break the variable names the failing
        // view. Example: if avatar_image is missing, only title_text has been found and id ends as
        // R.id.avatar_image; badge, content and description are never searched.
        int id;
        missingId: {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.avatar_image;
            ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }
            // Typed as a plain ImageView, unlike the shapeable avatar, so a badge of any ImageView
            // subtype passes this lookup.
            id = R.id.badge_image;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }
            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.desc_text;
            TextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout, so bind needs the item_shape_image root, not
            // one of its children.
            return new ItemShapeImageBinding((ConstraintLayout) rootView, titleText, avatarImage, badgeImage, contentLayout, descText);
        }
        // Reached only through a break; getResourceName gives the full id name used in the
        // message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

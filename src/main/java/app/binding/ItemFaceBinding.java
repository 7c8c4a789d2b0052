/*
 * Binds the item_face layout: a ConstraintLayout root with a title, a shapeable cover image, an
 * inner content layout and a duration label. inflate creates the view and delegates to bind. bind
 * looks up the four children in order and builds the binding only when all are present. A missing
 * child produces a NullPointerException that names its id.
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

public final class ItemFaceBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ShapeableImageView coverImage;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView durationText;

    public ItemFaceBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView titleText,
            @NonNull ShapeableImageView coverImage, @NonNull ConstraintLayout contentLayout,
            @NonNull TextView durationText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.coverImage = coverImage;
        this.contentLayout = contentLayout;
        this.durationText = durationText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the item's own root, and the manual addView
        // attaches it only when asked. For list rows the parent is often supplied with
        // attachToParent false, so that layout params are resolved without adding the view.
        View root = inflater.inflate(R.layout.item_face, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFaceBinding bind(@NonNull View rootView) {
        // After a break, id holds the last id tried, which is the one that was missing. Example:
        // if duration_text is absent, the title, cover and content lookups pass and id ends as
        // R.id.duration_text.
        int id;
        missingId: {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.cover_image;
            ShapeableImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }
            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.duration_text;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }
            // The root itself is cast to ConstraintLayout, so bind must receive the item_face root
            // and not an inner view.
            return new ItemFaceBinding((ConstraintLayout) rootView, titleText, coverImage, contentLayout, durationText);
        }
        // Only a break reaches this point; getResourceName turns the id into its
        // "package:id/entry" name for the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

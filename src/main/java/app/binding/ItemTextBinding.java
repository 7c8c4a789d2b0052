/*
 * Binds an item layout with a ConstraintLayout root, an image, a text and a state text. bind looks
 * up the three children by id in nested order and returns a binding only when all are present.
 * Otherwise it throws a NullPointerException carrying the resource name of the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

public final class ItemTextBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ImageView imageView;
    @NonNull public final TextView textView;

    public ItemTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
                           @NonNull TextView textView, @NonNull TextView stateView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTextBinding bind(@NonNull View rootView) {
        // id starts on image_view and is advanced before each deeper lookup, so a failure at any
        // depth leaves it naming that child. For example, a missing state_view is reported even
        // when the other two exist.
        int id = R.id.image_view;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                id = R.id.state_view;
                TextView stateView = ViewBindings.findChildViewById(rootView, id);
                if (stateView != null) {
                    // The root cast requires a ConstraintLayout root; any other root type throws
                    // ClassCastException once all three children are found.
                    return new ItemTextBinding((ConstraintLayout) rootView, imageView, textView,
                            stateView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

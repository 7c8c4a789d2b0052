/*
 * Holds the CardView root of item_option and three TextViews. inflate builds the card and calls
 * bind, which finds title_text, size_text and size_print_text in that order and throws a
 * NullPointerException naming the first one missing. getRoot narrows its return type to CardView,
 * so callers need no cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

/**
 * Binding for one ID photo size card (item_option): its title, pixel size and print size.
 */
public final class ItemOptionBinding implements ViewBinding {

    @NonNull
    public final CardView rootCard;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView sizeText;

    @NonNull
    public final TextView sizePrintText;

    /**
     * Public, so a holder can be assembled by hand; the constructor checks none of its arguments.
     */
    public ItemOptionBinding(@NonNull CardView rootCard, @NonNull TextView titleText, @NonNull TextView sizeText,
            @NonNull TextView sizePrintText) {
        this.rootCard = rootCard;
        this.titleText = titleText;
        this.sizeText = sizeText;
        this.sizePrintText = sizePrintText;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootCard;
    }

    @NonNull
    public static ItemOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only lends layout parameters; when attachToParent is true addView attaches the
        // card, and parent must then be non-null.
        View root = inflater.inflate(R.layout.item_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOptionBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: the first failed lookup breaks out to the error code, skipping the later
        // lookups and the constructor.
        missingId: {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.size_text;
            TextView sizeText = ViewBindings.findChildViewById(rootView, id);
            if (sizeText == null) {
                break missingId;
            }
            id = R.id.size_print_text;
            TextView sizePrintText = ViewBindings.findChildViewById(rootView, id);
            if (sizePrintText == null) {
                break missingId;
            }
            // The root must be a CardView; another root type fails this cast after all three
            // lookups succeeded.
            return new ItemOptionBinding((CardView) rootView, titleText, sizeText, sizePrintText);
        }
        // id holds the failed lookup, e.g. R.id.size_print_text when the title and size texts were
        // found but the print size text was not.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

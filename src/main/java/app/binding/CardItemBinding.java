/*
 * Groups seven views of a card item into final fields: a CardView root, three image views, a
 * shapeable avatar, a name label and a divider. Nothing here inflates or searches a layout, so
 * whoever constructs it must pass in views that are already found. getRoot returns the card.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class CardItemBinding implements ViewBinding {

    @NonNull
    public final CardView rootCard;

    @NonNull
    public final AppCompatImageView coverImage;

    @NonNull
    public final AppCompatImageView thumbImage;

    @NonNull
    public final AppCompatImageView badgeImage;

    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final AppCompatTextView nameText;

    /**
     * Typed as a plain View, so any kind of view can serve as the divider.
     */
    @NonNull
    public final View divider;

    /**
     * Stores each argument unchanged; the first argument becomes the root that getRoot returns.
     */
    public CardItemBinding(@NonNull CardView rootCard, @NonNull AppCompatImageView coverImage,
            @NonNull AppCompatImageView thumbImage, @NonNull AppCompatImageView badgeImage,
            @NonNull ShapeableImageView avatarImage, @NonNull AppCompatTextView nameText,
            @NonNull View divider) {
        this.rootCard = rootCard;
        this.coverImage = coverImage;
        this.thumbImage = thumbImage;
        this.badgeImage = badgeImage;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootCard;
    }

}

package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for an item with a shaped avatar, a badge and title and description texts. contentLayout
 * is a separate layout from rootLayout, which getRoot returns.
 */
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

    /**
     * Each of the six views is stored as given, with no lookup or check here.
     */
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

}

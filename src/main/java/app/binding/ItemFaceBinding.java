package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for an item with a shaped cover image, a title and a duration text. contentLayout is a
 * separate layout from the root that getRoot returns.
 */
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

}

/*
 * Keeps only the ConstraintLayout root of a cover item, which getRoot returns; the cover image and
 * title passed to the constructor are not reachable afterwards.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemCoverBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * coverImage and titleText are accepted here but not stored.
     */
    public ItemCoverBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView coverImage,
            @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}

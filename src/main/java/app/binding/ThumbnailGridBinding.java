/*
 * Binds the thumbnail_grid layout, a ConstraintLayout root holding nine included option cards,
 * each wrapped in its own ItemOptionBinding. inflate creates the layout, optionally attaches it,
 * and calls bind. bind walks a fixed id array, binds each card it finds and throws on the first
 * missing one. The nine results then fill item1 to item9 by array index.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

public final class ThumbnailGridBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ItemOptionBinding item1;
    @NonNull public final ItemOptionBinding item2;
    @NonNull public final ItemOptionBinding item3;
    @NonNull public final ItemOptionBinding item4;
    @NonNull public final ItemOptionBinding item5;
    @NonNull public final ItemOptionBinding item6;
    @NonNull public final ItemOptionBinding item7;
    @NonNull public final ItemOptionBinding item8;
    @NonNull public final ItemOptionBinding item9;

    /**
     * All nine option arguments share one type, so only position ties item1, item2 and
     * the rest to their fields. Inserting or reordering one shifts every later option onto the
     * wrong field without a compile error.
     */
    public ThumbnailGridBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ItemOptionBinding item1,
                                @NonNull ItemOptionBinding item2,
                                @NonNull ItemOptionBinding item3,
                                @NonNull ItemOptionBinding item4,
                                @NonNull ItemOptionBinding item5,
                                @NonNull ItemOptionBinding item6, @NonNull ItemOptionBinding item7,
                                @NonNull ItemOptionBinding item8,
                                @NonNull ItemOptionBinding item9) {
        this.rootView = rootView;
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.item4 = item4;
        this.item5 = item5;
        this.item6 = item6;
        this.item7 = item7;
        this.item8 = item8;
        this.item9 = item9;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ThumbnailGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.thumbnail_grid, parent, false);
        if (attachToParent) {
            // The root is attached before bind runs, so a missing card throws after parent already
            // holds the root. parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /** The nine cards are the includes of thumbnail_grid, in layout order. */
    @NonNull
    public static ThumbnailGridBinding bind(@NonNull View rootView) {
        // Array order decides the fields: index 0, high_quality, becomes item1, and index 8,
        // video, becomes item9. The array must hold exactly nine ids, because the constructor call
        // reads items[0] to items[8]; with fewer ids that call throws
        // ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.high_quality, R.id.panorama, R.id.split_screen, R.id.non_recyclable, R.id.natural_scenery, R.id.city, R.id.animal, R.id.screen_saver, R.id.video};
        ItemOptionBinding[] items = new ItemOptionBinding[ids.length];
        for (int i = 0; i < ids.length; i++) {
            View card = ViewBindings.findChildViewById(rootView, ids[i]);
            if (card == null) {
                // A failure stops the loop at the missing card. With panorama absent, high_quality
                // has already gone through ItemOptionBinding.bind, and the message names panorama.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            // Each found card gets its own nested binding before the next id is tried, so anything
            // ItemOptionBinding.bind throws also stops the loop at that card.
            items[i] = ItemOptionBinding.bind(card);
        }
        return new ThumbnailGridBinding((ConstraintLayout) rootView, items[0], items[1], items[2], items[3],
                items[4], items[5], items[6], items[7], items[8]);
    }

}

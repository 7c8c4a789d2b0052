package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Groups nine option entries of one type, ItemOptionBinding, one per field, under a single
 * ConstraintLayout root.
 */
public final class ThumbnailGridBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ItemOptionBinding highQuality;
    @NonNull public final ItemOptionBinding panorama;
    @NonNull public final ItemOptionBinding splitScreen;
    @NonNull public final ItemOptionBinding nonRecyclable;
    @NonNull public final ItemOptionBinding naturalScenery;
    @NonNull public final ItemOptionBinding city;
    @NonNull public final ItemOptionBinding animal;
    @NonNull public final ItemOptionBinding screenSaver;
    @NonNull public final ItemOptionBinding video;

    /**
     * All nine option arguments share one type, so only position ties highQuality, panorama and
     * the rest to their fields. Inserting or reordering one shifts every later option onto the
     * wrong field without a compile error.
     */
    public ThumbnailGridBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ItemOptionBinding highQuality,
                                @NonNull ItemOptionBinding panorama,
                                @NonNull ItemOptionBinding splitScreen,
                                @NonNull ItemOptionBinding nonRecyclable,
                                @NonNull ItemOptionBinding naturalScenery,
                                @NonNull ItemOptionBinding city, @NonNull ItemOptionBinding animal,
                                @NonNull ItemOptionBinding screenSaver,
                                @NonNull ItemOptionBinding video) {
        this.rootView = rootView;
        this.highQuality = highQuality;
        this.panorama = panorama;
        this.splitScreen = splitScreen;
        this.nonRecyclable = nonRecyclable;
        this.naturalScenery = naturalScenery;
        this.city = city;
        this.animal = animal;
        this.screenSaver = screenSaver;
        this.video = video;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}

/*
 * Holds views of a list row whose root is a LinearLayout, exposing a cover image, a title and a
 * description. Only a constructor and getRoot are defined, so callers find and pass the views
 * themselves.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ListItemBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final ImageView cover;
    @NonNull public final TextView title;
    @NonNull public final TextView description;

    /**
     * title is the third argument and description the fifth. Both are TextView, so swapping them
     * compiles but exchanges the fields.
     */
    public ListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView cover,
                           @NonNull TextView title, @NonNull ConstraintLayout body,
                           @NonNull TextView description) {
        this.rootView = rootView;
        this.cover = cover;
        this.title = title;
        this.description = description;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}

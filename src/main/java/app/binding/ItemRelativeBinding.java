/*
 * Exposes three views of a RelativeLayout item: the root, an icon image and a label. getRoot
 * returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRelativeBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView labelText;

    /**
     * contentLayout and extraImage are accepted but not stored; iconImage and labelText become
     * fields alongside the root.
     */
    public ItemRelativeBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView iconImage,
            @NonNull RelativeLayout contentLayout, @NonNull ImageView extraImage,
            @NonNull TextView labelText) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}

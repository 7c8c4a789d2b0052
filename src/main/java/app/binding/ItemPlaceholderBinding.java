/*
 * Keeps only the ConstraintLayout root of a placeholder item for getRoot. The two plain views and
 * four text views passed to the constructor are not held.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemPlaceholderBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Seven views are accepted, but only rootLayout is stored; the placeholder views and texts are
     * dropped.
     */
    public ItemPlaceholderBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull View placeholderView1, @NonNull View placeholderView2,
            @NonNull TextView placeholderText1, @NonNull TextView placeholderText2,
            @NonNull TextView placeholderText3, @NonNull TextView placeholderText4) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}

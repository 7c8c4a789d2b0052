/*
 * Exposes the root and one message label of an error item. getRoot returns the ConstraintLayout;
 * the other views passed in are not kept.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemErrorBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView messageText;

    /**
     * Of five views, only rootLayout and messageText are stored; extraView, extraText1 and
     * extraText2 are dropped.
     */
    public ItemErrorBinding(@NonNull ConstraintLayout rootLayout, @NonNull View extraView,
            @NonNull TextView messageText, @NonNull TextView extraText1,
            @NonNull TextView extraText2) {
        this.rootLayout = rootLayout;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}

package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemTextBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ImageView imageView;
    @NonNull public final TextView textView;

    /**
     * textView and stateView are both TextView and adjacent. Only argument order decides which one
     * becomes the textView field.
     */
    public ItemTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
                           @NonNull TextView textView, @NonNull TextView stateView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}

package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * item is a nested CardItemBinding, not a view.
 */
public final class CardListBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final CardView templateCard;
    @NonNull public final ImageView coverImage;
    @NonNull public final CardItemBinding item;
    @NonNull public final RecyclerView recycler;

    /**
     * Three ImageView arguments appear here: coverImage and two loading images. Changing their
     * order compiles but stores the wrong image as coverImage.
     */
    public CardListBinding(@NonNull ConstraintLayout rootView, @NonNull CardView templateCard,
                           @NonNull ImageView coverImage,
                           @NonNull ImageView ivLoadingAnimator, @NonNull CardItemBinding item,
                           @NonNull RecyclerView recycler, @NonNull ImageView ivLoadingTemplate) {
        this.rootView = rootView;
        this.templateCard = templateCard;
        this.coverImage = coverImage;
        this.item = item;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}

/*
 * Binds the card-list layout: a ConstraintLayout root holding a CardView, image views, a
 * RecyclerView and an included placeholder that gets its own nested binding. bind looks up six
 * children by id in a fixed order and wraps the included view with ShimmerPlaceholderBinding.bind.
 * It returns a CardListBinding only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

/**
 * itemCard is a nested ShimmerPlaceholderBinding, not a view.
 */
public final class CardListBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final CardView cardView;
    @NonNull public final ImageView thumbnail;
    @NonNull public final ShimmerPlaceholderBinding itemCard;
    @NonNull public final RecyclerView listView;
    /**
     * Three ImageView arguments appear here: thumbnail and two loading images. Changing their
     * order compiles but stores the wrong image as thumbnail.
     */
    public CardListBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
                           @NonNull ImageView thumbnail,
                           @NonNull ImageView ivLoadingAnimator,
                           @NonNull ShimmerPlaceholderBinding itemCard,
                           @NonNull RecyclerView listView, @NonNull ImageView ivLoadingTemplate) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.thumbnail = thumbnail;
        this.itemCard = itemCard;
        this.listView = listView;
    }
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CardListBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block is the single exit for missing views. Each step stores its id in id
        // before the lookup, so a break leaves id on the failing resource and the code after the
        // block reports it. If thumbnail and list_view were both missing, only thumbnail is
        // reported, because it is checked first.
        missingId:
        {
            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }
            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }
            id = R.id.iv_loading_animator;
            ImageView ivLoadingAnimator = ViewBindings.findChildViewById(rootView, id);
            if (ivLoadingAnimator == null) {
                break missingId;
            }
            id = R.id.item_card;
            View itemCard = ViewBindings.findChildViewById(rootView, id);
            if (itemCard == null) {
                break missingId;
            }
            // The nested bind runs before list_view is looked up, so anything it throws surfaces
            // ahead of a missing list_view or iv_loading_template.
            ShimmerPlaceholderBinding itemCardBinding = ShimmerPlaceholderBinding.bind(itemCard);
            id = R.id.list_view;
            RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }
            id = R.id.iv_loading_template;
            ImageView ivLoadingTemplate = ViewBindings.findChildViewById(rootView, id);
            if (ivLoadingTemplate == null) {
                break missingId;
            }
            // The root cast requires the layout root to be a ConstraintLayout; this is reached
            // only after all six lookups pass.
            return new CardListBinding((ConstraintLayout) rootView, cardView, thumbnail,
                    ivLoadingAnimator, itemCardBinding, listView, ivLoadingTemplate);
        }
        // getResourceName yields the package-qualified id/name form, so a missing card_view is
        // reported as <package>:id/card_view in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

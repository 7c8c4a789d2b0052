/*
 * Binds card_list_2, a ConstraintLayout holding a card, images and a RecyclerView. inflate creates
 * the tree and passes it to bind, which checks five ids in a fixed order and stores the card, the
 * image and the RecyclerView in public fields. Any id that is not found stops binding with a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;

public final class CardListBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Fields are assigned once here and never change, because the class is final and all its fields
   * are final.
   */
  public CardListBinding2(@NonNull ConstraintLayout layoutRoot, @NonNull CardView cardView, @NonNull ImageView image, @NonNull ImageView imageView, @NonNull RecyclerView recyclerView, @NonNull ImageView imageView1) {
    super();
    this.layoutRoot = layoutRoot;
    this.cardView = cardView;
    this.image = image;
    this.recyclerView = recyclerView;
  }


  @Override
  @NonNull
  public View getRoot() {
    return layoutRoot;
  }

  @NonNull
  public static CardListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that attaching is done explicitly by addView. A true
    // attachToParent with a null parent fails at that call.
    View root = inflater.inflate(R.layout.card_list_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardListBinding2 bind(@NonNull View rootView) {
    // Lookups run card_view, image, image_view, recycler_view, image_view1. When several are
    // absent only the first in this order is reported, because the break leaves id at that value.
    int id;
    missingId:
    {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.image_view1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }
      // The cast requires rootView itself to be a ConstraintLayout. It is checked only after all
      // five children were found.
      return new CardListBinding2((ConstraintLayout) rootView, cardView, image, imageView,
          recyclerView, imageView1);
    }
    // The local missingId does not clash with the block label of the same name, since Java keeps
    // labels and variables apart. getResourceName turns the numeric id into its package:type/entry
    // form, for example a name ending in id/recycler_view when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

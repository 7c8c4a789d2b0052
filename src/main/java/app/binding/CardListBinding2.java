package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Final references to one layout's views, rooted at layoutRoot.
 */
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
   * image is the first of three ImageView arguments. Callers must keep that position, because the
   * compiler cannot catch a swap.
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

}

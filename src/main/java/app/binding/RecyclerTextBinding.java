package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Final references fixed at construction.
 */
public final class RecyclerTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  /**
   * layoutRoot and layoutContent are both ConstraintLayout. If they were swapped, getRoot would
   * return the content layout instead of the root.
   */
  public RecyclerTextBinding(@NonNull ConstraintLayout layoutRoot, @NonNull ConstraintLayout layoutContent, @NonNull ImageView imageView, @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
    super();
    this.layoutRoot = layoutRoot;
    this.layoutContent = layoutContent;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }


  @Override
  @NonNull
  public View getRoot() {
    return layoutRoot;
  }

}

package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Three final references. layoutRoot is the view returned by getRoot, and the RecyclerView and
 * TextView are held beside it.
 */
public final class RecyclerHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  public RecyclerHeaderBinding(@NonNull ConstraintLayout layoutRoot, @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
    super();
    this.layoutRoot = layoutRoot;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }


  @Override
  @NonNull
  public View getRoot() {
    return layoutRoot;
  }

}

package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a ConstraintLayout with an image and a RecyclerView.
 */
public final class ListOnlyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView rvList;

  /**
   * imageView is accepted but not stored. Only root and rvList become fields.
   */
  public ListOnlyBinding(@NonNull ConstraintLayout root, @NonNull ImageView imageView,
      @NonNull RecyclerView rvList) {
    this.root = root;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}

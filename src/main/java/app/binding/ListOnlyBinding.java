/*
 * Binds a ConstraintLayout root to a RecyclerView after checking that an image view is also
 * present. bind looks up image_view and then rv_list, and throws naming whichever is absent first.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

public final class ListOnlyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView rvList;

  /**
   * bind requires imageView, but the constructor does not keep it; only root and rvList are
   * reachable from the binding.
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

  @NonNull
  public static ListOnlyBinding bind(@NonNull View rootView) {
    // id is reassigned only after image_view is found, so the error names rv_list only when
    // image_view exists.
    int id = R.id.image_view;
    ImageView imageView = ViewBindings.findChildViewById(rootView, id);
    if (imageView != null) {
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList != null) {
        return new ListOnlyBinding((ConstraintLayout) rootView, imageView, rvList);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

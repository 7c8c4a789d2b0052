/*
 * Binds a ConstraintLayout root to its RecyclerView. bind looks up rv_content once and throws
 * NullPointerException naming that id if it is absent, so a binding returned from bind has a
 * non-null rvContent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

public final class ListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView rvContent;

  public ListBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView rvContent) {
    this.root = root;
    this.rvContent = rvContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ListBinding bind(@NonNull View rootView) {
    RecyclerView rvContent = ViewBindings.findChildViewById(rootView, R.id.rv_content);
    if (rvContent == null) {
      String missingId = rootView.getResources().getResourceName(R.id.rv_content);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the root itself to be a ConstraintLayout.
    return new ListBinding((ConstraintLayout) rootView, rvContent);
  }
}

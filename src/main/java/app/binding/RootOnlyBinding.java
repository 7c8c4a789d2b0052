/*
 * Inflates the root_only layout, checks that its fl_container FrameLayout exists, and returns a
 * binding that exposes only the ConstraintLayout root. The child check runs inside inflate itself.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RootOnlyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public RootOnlyBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout flContainer) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static RootOnlyBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // attachRoot is false so inflate returns the layout root; attachment, when requested, is done
    // with addView and so needs a non-null parent.
    View rootView = inflater.inflate(com.galberio.cylador.video.cutout.R.layout.root_only, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id = com.galberio.cylador.video.cutout.R.id.fl_container;
    FrameLayout flContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    if (flContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new RootOnlyBinding((ConstraintLayout) rootView, flContainer);
  }
}

package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding that exposes only its ConstraintLayout root.
 */
public final class RootOnlyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * flContainer is accepted but not stored.
   */
  public RootOnlyBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout flContainer) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}

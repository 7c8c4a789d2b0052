package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a ConstraintLayout card showing one description text view.
 */
public final class TextCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvTaskDesc;

  /**
   * rootName is accepted but not stored, so only root and tvTaskDesc can be reached from this
   * object.
   */
  public TextCardBinding(@NonNull ConstraintLayout root, @NonNull TextView tvTaskDesc,
      @NonNull AppCompatImageView rootName) {
    this.root = root;
    this.tvTaskDesc = tvTaskDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}

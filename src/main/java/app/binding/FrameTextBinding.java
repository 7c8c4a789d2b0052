package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout whose root is a FrameLayout, exposing three text views besides the root.
 */
public final class FrameTextBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvCaption;

  /**
   * Only root and three of the text view arguments are stored. testAvatar and tvNext are not kept.
   */
  public FrameTextBinding(@NonNull FrameLayout root, @NonNull ImageView testAvatar,
      @NonNull TextView tvName, @NonNull TextView tvPage, @NonNull TextView tvNext,
      @NonNull TextView tvCaption) {
    this.root = root;
    this.tvLabel = tvName;
    this.tvName = tvPage;
    this.tvCaption = tvCaption;
  }

  /**
   * Returns the FrameLayout passed at construction, the same instance on every call.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}

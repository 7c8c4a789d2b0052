/*
 * Holds a ConstraintLayout root and one inner ConstraintLayout, rlProfileHead. The constructor
 * accepts nine views, an AppToolBar among them, but stores only these two; getRoot returns the
 * root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvivel.app.cylador.widget.AppToolBar;

public final class ToolbarContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout rlProfileHead;

  /**
   * The parameter rl is a separate ConstraintLayout from rlProfileHead and is not kept.
   */
  public ToolbarContentBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout rlProfileHead,
      @NonNull ConstraintLayout rl,
      @NonNull AppCompatImageView ivStyle, @NonNull AppCompatImageView ivPhotos,
      @NonNull AppToolBar appToolBar, @NonNull AppCompatTextView tvHiddenWatermark,
      @NonNull AppCompatTextView tvPhotoAlbum, @NonNull AppCompatTextView tvMyPorts) {
    this.root = root;
    this.rlProfileHead = rlProfileHead;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}

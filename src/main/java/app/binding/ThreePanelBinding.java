package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a ConstraintLayout with centre and bottom sections and a loading switch image.
 */
public final class ThreePanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clCenter;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ImageView ivSwitchLoading;

  /**
   * Of the ten arguments, only root, clCenter, clBottom and ivSwitchLoading are stored.
   * ivSwitchLoading2, the guideline, the divider and the text views are not kept.
   */
  public ThreePanelBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout clCenter,
      @NonNull ConstraintLayout clBottom, @NonNull AppCompatImageView tvTaskPoint,
      @NonNull ImageView ivSwitchLoading, @NonNull AppCompatImageView ivSwitchLoading2,
      @NonNull Guideline gl, @NonNull View divider, @NonNull TextView tvTaskDesc,
      @NonNull TextView rootName) {
    this.root = root;
    this.clCenter = clCenter;
    this.clBottom = clBottom;
    this.ivSwitchLoading = ivSwitchLoading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}

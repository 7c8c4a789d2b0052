package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a ConstraintLayout with four section layouts and one exposed text view.
 */
public final class FivePanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clMoreVip;

  @NonNull
  public final ConstraintLayout clMoreVip2;

  @NonNull
  public final ConstraintLayout clShapeSquare;

  @NonNull
  public final ConstraintLayout clVidu2Square;

  @NonNull
  public final TextView tvVip;

  /**
   * Of the fourteen arguments, only root, the four ConstraintLayouts and the TextView tv are
   * stored, with tv exposed as tvVip. The image views and tvVip2 to tvVip5 are not kept.
   */
  public FivePanelBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout clMoreVip,
      @NonNull ConstraintLayout clMoreVip2, @NonNull ConstraintLayout clShapeSquare,
      @NonNull ConstraintLayout clVidu2Square, @NonNull ImageView ivShape,
      @NonNull ImageView ivSquare, @NonNull TextView tv, @NonNull ImageView tvVip2Desc,
      @NonNull ImageView ivTitle, @NonNull TextView tvVip2, @NonNull TextView tvVip3,
      @NonNull TextView tvVip4, @NonNull TextView tvVip5) {
    this.root = root;
    this.clMoreVip = clMoreVip;
    this.clMoreVip2 = clMoreVip2;
    this.clShapeSquare = clShapeSquare;
    this.clVidu2Square = clVidu2Square;
    this.tvVip = tv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}

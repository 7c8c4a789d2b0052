/*
 * Holds typed references for a ConstraintLayout root, an inner content layout and three flag
 * images. The constructor takes nine views and keeps five, the root included; viewPadding,
 * ivFreeSyncFlag, viewToolbar and tvMarketItemPrice are not kept.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ToolbarCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView ivFreeVipFlag;

  @NonNull
  public final ImageView ivUnfreeSyncFlag;

  @NonNull
  public final ImageView ivUnfreeVipFlag;

  /**
   * No lookup happens here; callers supply each view themselves, all non-null per the annotations.
   */
  public ToolbarCardBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout content,
      @NonNull CardView viewPadding, @NonNull ImageView ivFreeSyncFlag,
      @NonNull ImageView ivFreeVipFlag, @NonNull ImageView ivUnfreeSyncFlag,
      @NonNull ImageView ivUnfreeVipFlag, @NonNull Toolbar viewToolbar,
      @NonNull TextView tvMarketItemPrice) {
    this.root = root;
    this.content = content;
    this.ivFreeVipFlag = ivFreeVipFlag;
    this.ivUnfreeSyncFlag = ivUnfreeSyncFlag;
    this.ivUnfreeVipFlag = ivUnfreeVipFlag;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}

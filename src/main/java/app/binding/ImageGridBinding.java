/*
 * Holds the views of a panel layout built on a ConstraintLayout root: left, center and footer
 * panels, top and bottom frames and a badge image. There is no factory here, so whoever constructs
 * it passes all twelve views in the constructor's order.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

public final class ImageGridBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout leftPanel;

  @NonNull
  public final ConstraintLayout centerPanel;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final ConstraintLayout footerPanel;

  @NonNull
  public final FrameLayout bottomFrame;

  /**
   * The three AppCompatImageView parameters sit in a row, and the badge must be the second of
   * them; a swap would still compile.
   */
  public ImageGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout leftPanel, @NonNull ConstraintLayout centerPanel,
      @NonNull FrameLayout topFrame, @NonNull AppCompatImageView coverImage,
      @NonNull AppCompatImageView badgeImage, @NonNull AppCompatImageView previewImage,
      @NonNull Guideline guideline, @NonNull ConstraintLayout footerPanel,
      @NonNull FrameLayout bottomFrame, @NonNull TextView avatarText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.leftPanel = leftPanel;
    this.centerPanel = centerPanel;
    this.topFrame = topFrame;
    this.badgeImage = badgeImage;
    this.footerPanel = footerPanel;
    this.bottomFrame = bottomFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

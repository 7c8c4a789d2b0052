package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a camera screen whose layout holds the CameraX preview view.
 */
public final class CameraPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final AppCompatImageView flashIcon;

  @NonNull
  public final AppCompatImageButton captureButton;

  @NonNull
  public final AppCompatImageView switchIcon;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final AppCompatImageButton galleryButton;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final AppCompatTextView labelText;

  /**
   * The extra view, the two extra text views and the extra frame are accepted but not stored. The
   * text arguments mix two types. The title and label are AppCompatTextView, while the hint,
   * status and detail are plain TextView. The bottom panel, top panel and bottom bar are all
   * constraint layouts, so they must keep this order.
   */
  public CameraPageBinding(@NonNull ConstraintLayout rootView, @NonNull View extraView,
      @NonNull PreviewView cameraPreview, @NonNull ConstraintLayout bottomPanel,
      @NonNull AppCompatImageView flashIcon, @NonNull AppCompatImageButton captureButton,
      @NonNull AppCompatImageView switchIcon, @NonNull RecyclerView itemList,
      @NonNull ConstraintLayout topPanel, @NonNull ConstraintLayout bottomBar,
      @NonNull AppCompatImageButton galleryButton, @NonNull View divider,
      @NonNull TextView extraTextOne, @NonNull FrameLayout extraLayout,
      @NonNull AppCompatTextView titleText, @NonNull TextView extraTextTwo,
      @NonNull TextView hintText, @NonNull TextView statusText, @NonNull TextView detailText,
      @NonNull AppCompatTextView labelText) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.bottomPanel = bottomPanel;
    this.flashIcon = flashIcon;
    this.captureButton = captureButton;
    this.switchIcon = switchIcon;
    this.itemList = itemList;
    this.topPanel = topPanel;
    this.bottomBar = bottomBar;
    this.galleryButton = galleryButton;
    this.divider = divider;
    this.titleText = titleText;
    this.hintText = hintText;
    this.statusText = statusText;
    this.detailText = detailText;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

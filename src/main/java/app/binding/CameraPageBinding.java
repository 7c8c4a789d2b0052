/*
 * Binds a camera capture screen: a preview surface, capture and camera-switch buttons, a list,
 * several panels and tip texts. inflate builds the layout and passes its root to bind. bind looks
 * up each required child by id, throws through the missing helper as soon as one is absent, and
 * otherwise passes all of them to the constructor. The constructor stores several views under
 * field names that differ from their parameter names, so check the parameter-to-field mapping
 * there when changing the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

public final class CameraPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PreviewView cameraPreview;

  /**
   * Holds the view passed as bottomPanel, which bind finds under bottom_panel.
   */
  @NonNull
  public final ConstraintLayout clPassportCameraTip;

  /**
   * Holds the view passed as flashIcon, found under flash_icon.
   */
  @NonNull
  public final AppCompatImageView ivCameraBack;

  @NonNull
  public final AppCompatImageButton captureButton;

  /**
   * Holds the view passed as switchIcon, found under switch_icon.
   */
  @NonNull
  public final AppCompatImageView previewOverlay;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the view passed as topPanel (id top_panel), while the topPanel field below holds the
   * bottom_bar view.
   */
  @NonNull
  public final ConstraintLayout sourceContainer;

  @NonNull
  public final ConstraintLayout topPanel;

  /**
   * Holds the view passed as galleryButton, found under gallery_button.
   */
  @NonNull
  public final AppCompatImageButton switchCamera;

  @NonNull
  public final View divider;

  /**
   * Holds the view passed as titleText, found under title_text.
   */
  @NonNull
  public final AppCompatTextView tvCameraCommonTip;

  /**
   * Holds the view found under hint_text.
   */
  @NonNull
  public final TextView tvPassportCameraTip;

  /**
   * Holds the view found under status_text.
   */
  @NonNull
  public final TextView tvPassportCameraTipContent;

  /**
   * Holds the view found under detail_text.
   */
  @NonNull
  public final TextView tvPassportCameraTipTitle;

  /**
   * Holds the view found under label_text.
   */
  @NonNull
  public final AppCompatTextView tvTips;

  /**
   * Twenty views arrive by position, and many share a type, so a reordered argument of matching
   * type compiles and binds the wrong view. bind passes them in its lookup order.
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
    this.clPassportCameraTip = bottomPanel;
    this.ivCameraBack = flashIcon;
    this.captureButton = captureButton;
    this.previewOverlay = switchIcon;
    this.recyclerView = itemList;
    this.sourceContainer = topPanel;
    this.topPanel = bottomBar;
    this.switchCamera = galleryButton;
    this.divider = divider;
    this.tvCameraCommonTip = titleText;
    this.tvPassportCameraTip = hintText;
    this.tvPassportCameraTipContent = statusText;
    this.tvPassportCameraTipTitle = detailText;
    this.tvTips = labelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching gives the root its layout params from that
    // parent. The parent is added to only when attachToParent is true, and must then be non-null.
    View root = inflater.inflate(R.layout.camera_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPageBinding bind(@NonNull View rootView) {
    // Each lookup has its own null check, so the first absent id in this order is the one
    // reported, and views after it are not looked up.
    View extraView = ViewBindings.findChildViewById(rootView, R.id.extra_view);
    if (extraView == null) {
      throw missing(rootView, R.id.extra_view);
    }
    PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, R.id.camera_preview);
    if (cameraPreview == null) {
      throw missing(rootView, R.id.camera_preview);
    }
    ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, R.id.bottom_panel);
    if (bottomPanel == null) {
      throw missing(rootView, R.id.bottom_panel);
    }
    AppCompatImageView flashIcon = ViewBindings.findChildViewById(rootView, R.id.flash_icon);
    if (flashIcon == null) {
      throw missing(rootView, R.id.flash_icon);
    }
    AppCompatImageButton captureButton = ViewBindings.findChildViewById(rootView, R.id.capture_button);
    if (captureButton == null) {
      throw missing(rootView, R.id.capture_button);
    }
    AppCompatImageView switchIcon = ViewBindings.findChildViewById(rootView, R.id.switch_icon);
    if (switchIcon == null) {
      throw missing(rootView, R.id.switch_icon);
    }
    RecyclerView itemList = ViewBindings.findChildViewById(rootView, R.id.item_list);
    if (itemList == null) {
      throw missing(rootView, R.id.item_list);
    }
    ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, R.id.top_panel);
    if (topPanel == null) {
      throw missing(rootView, R.id.top_panel);
    }
    ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, R.id.bottom_bar);
    if (bottomBar == null) {
      throw missing(rootView, R.id.bottom_bar);
    }
    AppCompatImageButton galleryButton = ViewBindings.findChildViewById(rootView, R.id.gallery_button);
    if (galleryButton == null) {
      throw missing(rootView, R.id.gallery_button);
    }
    View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
    if (divider == null) {
      throw missing(rootView, R.id.divider);
    }
    TextView extraTextOne = ViewBindings.findChildViewById(rootView, R.id.extra_text_one);
    if (extraTextOne == null) {
      throw missing(rootView, R.id.extra_text_one);
    }
    FrameLayout extraLayout = ViewBindings.findChildViewById(rootView, R.id.extra_layout);
    if (extraLayout == null) {
      throw missing(rootView, R.id.extra_layout);
    }
    AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
    if (titleText == null) {
      throw missing(rootView, R.id.title_text);
    }
    TextView extraTextTwo = ViewBindings.findChildViewById(rootView, R.id.extra_text_two);
    if (extraTextTwo == null) {
      throw missing(rootView, R.id.extra_text_two);
    }
    TextView hintText = ViewBindings.findChildViewById(rootView, R.id.hint_text);
    if (hintText == null) {
      throw missing(rootView, R.id.hint_text);
    }
    TextView statusText = ViewBindings.findChildViewById(rootView, R.id.status_text);
    if (statusText == null) {
      throw missing(rootView, R.id.status_text);
    }
    TextView detailText = ViewBindings.findChildViewById(rootView, R.id.detail_text);
    if (detailText == null) {
      throw missing(rootView, R.id.detail_text);
    }
    AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, R.id.label_text);
    if (labelText == null) {
      throw missing(rootView, R.id.label_text);
    }
    // The root is cast only after every lookup has passed, so a root of the wrong type shows up as
    // ClassCastException only when all the children exist.
    return new CameraPageBinding((ConstraintLayout) rootView, extraView, cameraPreview, bottomPanel, flashIcon, captureButton, switchIcon, itemList, topPanel, bottomBar, galleryButton, divider, extraTextOne, extraLayout, titleText, extraTextTwo, hintText, statusText, detailText, labelText);
  }

  /**
   * Builds the exception but does not throw it; callers throw the result so the compiler sees each
   * failing branch end. The message carries the full resource name, resolved through the root's
   * Resources.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }
}

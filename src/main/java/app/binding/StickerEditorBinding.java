/*
 * Inflates and binds the sticker_editor layout. Its ConstraintLayout root holds an inner layout,
 * two images, a RecyclerView, a StickerView, a toolbar and two texts. The one-argument inflate
 * calls the three-argument one with no parent, and that one inflates, optionally attaches and
 * calls bind. bind requires eight children in a fixed order and throws naming the first missing
 * one. The binding exposes the root, one image, the recycler, the sticker view, the toolbar and
 * the title text.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;
import com.pelvivel.app.cylador.widget.AppToolBar;
import com.xiaopo.flying.sticker.StickerView;

public final class StickerEditorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final AppToolBar toolBar;

  @NonNull
  public final TextView titleView;

  /**
   * firstImage is the third argument and imageView the fourth, both of type ImageView, so swapping
   * them compiles but exposes the wrong view.
   */
  public StickerEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout innerLayout, @NonNull ImageView firstImage,
      @NonNull ImageView imageView, @NonNull RecyclerView recyclerView,
      @NonNull StickerView stickerView, @NonNull AppToolBar toolBar,
      @NonNull TextView firstText, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.stickerView = stickerView;
    this.toolBar = toolBar;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container until a caller adds it
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params but not attached; the root is added only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.sticker_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerEditorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.inner_layout;
      ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }
      // first_image and image_view are separate ids, and the imageView field comes from
      // R.id.image_view.
      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.sticker_view;
      StickerView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }
      id = R.id.tool_bar;
      AppToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // first_text is required before title_view, so if both are missing, the error names
      // first_text.
      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      // The root cast is checked only here, after every lookup has succeeded.
      return new StickerEditorBinding((ConstraintLayout) rootView, innerLayout, firstImage,
          imageView, recyclerView, stickerView, toolBar, firstText, titleView);
    }
    // id holds the step that failed; for example, a missing StickerView leaves id at
    // R.id.sticker_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

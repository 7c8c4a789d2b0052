/*
 * Binds crop_head, a screen with a UCropView, an AppToolBar, a RadiusTextView and an embedded
 * content layout. inflate creates the tree and bind resolves each child by id. The content view is
 * wrapped in its own RadioOptionsBinding, so its children are reached through the content field
 * rather than directly. A missing id ends binding with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aries.ui.view.radius.RadiusTextView;
import com.galberio.cylador.video.cutout.R;
import com.pelvivel.app.cylador.widget.AppToolBar;
import com.yalantis.ucrop.view.UCropView;

public final class CropHeadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final RadioOptionsBinding content;

  @NonNull
  public final UCropView cropView;

  @NonNull
  public final AppToolBar headBar;

  @NonNull
  public final RadiusTextView radiusText;

  public CropHeadBinding(@NonNull ConstraintLayout layoutRoot, @NonNull RadioOptionsBinding content, @NonNull ConstraintLayout extraLayout, @NonNull UCropView cropView, @NonNull AppToolBar headBar, @NonNull RadiusTextView radiusText) {
    super();
    this.layoutRoot = layoutRoot;
    this.content = content;
    this.cropView = cropView;
    this.headBar = headBar;
    this.radiusText = radiusText;
  }


  @Override
  @NonNull
  public View getRoot() {
    return layoutRoot;
  }

  @NonNull
  public static CropHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. addView attaches the root afterwards, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.crop_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropHeadBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, and a break leaves it on the first id not found. Order:
    // content, extra_layout, crop_view, head_bar, radius_text; extra_layout must be present as
    // well or bind throws.
    int id;
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The nested binding is built as soon as content is found, before extra_layout and the later
      // ids are checked. Anything RadioOptionsBinding.bind raises therefore comes ahead of those
      // lookups.
      RadioOptionsBinding contentBinding = RadioOptionsBinding.bind(content);
      id = R.id.extra_layout;
      ConstraintLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraLayout == null) {
        break missingId;
      }
      id = R.id.crop_view;
      UCropView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }
      id = R.id.head_bar;
      AppToolBar headBar = ViewBindings.findChildViewById(rootView, id);
      if (headBar == null) {
        break missingId;
      }
      id = R.id.radius_text;
      RadiusTextView radiusText = ViewBindings.findChildViewById(rootView, id);
      if (radiusText == null) {
        break missingId;
      }
      // The root cast assumes crop_head's top-level view is a ConstraintLayout. Another type
      // throws ClassCastException here.
      return new CropHeadBinding((ConstraintLayout) rootView, contentBinding, extraLayout,
          cropView, headBar, radiusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

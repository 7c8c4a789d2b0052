/*
 * Wraps the activity_resource_preview layout in typed references. inflate creates the view tree
 * and bind looks up four children by ID. bind returns them with the ConstraintLayout root, or
 * throws with the name of the first missing ID. Each field is final and set only by the
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

/**
 * Binding of activity_resource_preview (ResourcePreviewActivity): the close icon (iconStart), the
 * previewed image (iconEnd), the delete icon (iconMiddle) and the edit button (content).
 */
public final class ActivityResourcePreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final ImageView iconEnd;

  @NonNull
  public final ImageView iconMiddle;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Stores the views without checking them; only bind enforces that none is missing.
   */
  public ActivityResourcePreviewBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView iconStart, @NonNull ImageView iconEnd, @NonNull ImageView iconMiddle,
      @NonNull ConstraintLayout content) {
    this.root = root;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.iconMiddle = iconMiddle;
    this.content = content;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ActivityResourcePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation itself always runs with attachToRoot false; attachToParent true needs a non-null
   * parent, because addView is called on it directly.
   */
  @NonNull
  public static ActivityResourcePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_resource_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResourcePreviewBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the failing ID survives the break.
    int id;
    missingId: {
      // Order matters for reporting: if both icon_middle and content are missing, the break
      // happens at icon_middle and only that name appears in the message.
      id = R.id.icon_start;
      ImageView iconStart = ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }
      id = R.id.icon_end;
      ImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }
      id = R.id.icon_middle;
      ImageView iconMiddle = ViewBindings.findChildViewById(rootView, id);
      if (iconMiddle == null) {
        break missingId;
      }
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The cast assumes the root of the layout is a ConstraintLayout and throws
      // ClassCastException otherwise.
      return new ActivityResourcePreviewBinding((ConstraintLayout) rootView, iconStart, iconEnd,
          iconMiddle, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

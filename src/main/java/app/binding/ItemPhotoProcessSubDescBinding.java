/*
 * Wraps the inflated item_photo_process_sub_desc view so callers reach its single text child
 * through a typed field. Both inflate overloads end in bind, and callers holding an already
 * inflated view can call bind directly; either way the child is checked before the binding is
 * built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;

/** Binding of R.layout.item_photo_process_sub_desc: one sub description line of SelectPicActivity. */
public final class ItemPhotoProcessSubDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSubDesc;

  public ItemPhotoProcessSubDescBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSubDesc) {
    this.rootView = rootView;
    this.tvSubDesc = tvSubDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoProcessSubDescBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is never attached and gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoProcessSubDescBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; the addView below does any attaching, so the root handed to bind
    // is the same view either way.
    View root = inflater.inflate(R.layout.item_photo_process_sub_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoProcessSubDescBinding bind(@NonNull View rootView) {
    int id = R.id.tv_sub_desc;
    TextView tvSubDesc = ViewBindings.findChildViewById(rootView, id);
    // A missing child is reported by its resource name, for example one ending in id/tv_sub_desc,
    // rather than by the raw integer.
    if (tvSubDesc == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The layout root must be a LinearLayout, or this cast throws ClassCastException.
    return new ItemPhotoProcessSubDescBinding((LinearLayout) rootView, tvSubDesc);
  }
}

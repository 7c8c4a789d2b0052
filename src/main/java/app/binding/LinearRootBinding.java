/*
 * Inflates linear_root and requires its image_view, text_view and extra_view children to exist
 * before returning. Only the LinearLayout root is exposed, through linearRoot and getRoot; a
 * missing child ends binding with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;
import androidx.viewbinding.ViewBinding;

public final class LinearRootBinding implements ViewBinding {
  @NonNull
  public final LinearLayout linearRoot;

  public LinearRootBinding(@NonNull LinearLayout linearRoot, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull View extraView) {
    super();
    this.linearRoot = linearRoot;
  }


  @Override
  @NonNull
  public View getRoot() {
    return linearRoot;
  }


  @NonNull
  public static LinearRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. The addView below does the attaching and so needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.linear_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each child by id; the first missing one is reported by its resource name. */
  @NonNull
  public static LinearRootBinding bind(@NonNull View rootView) {
    // Order: image_view, text_view, extra_view. extra_view is typed as View and accepts any
    // widget, while the first two must be an ImageView and a TextView or the assignment throws
    // ClassCastException.
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.extra_view;
      View extraView = ViewBindings.findChildViewById(rootView, id);
      if (extraView == null) {
        break missingId;
      }

      // Requires the linear_root root to be a LinearLayout.
      return new LinearRootBinding((LinearLayout) rootView, imageView, textView, extraView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

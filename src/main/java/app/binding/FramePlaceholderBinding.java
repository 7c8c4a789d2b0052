/*
 * Inflates the item_text_color layout and binds its single child, v_text_color, under a
 * FrameLayout root. With only one view to find, bind checks it directly instead of using a
 * labelled block. It throws with that view's resource name when the view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

public final class FramePlaceholderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View placeholderView;

  public FramePlaceholderBinding(@NonNull FrameLayout rootView, @NonNull View placeholderView) {
    this.rootView = rootView;
    this.placeholderView = placeholderView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FramePlaceholderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params but not attached; the root is added only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_text_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FramePlaceholderBinding bind(@NonNull View rootView) {
    int id = R.id.v_text_color;
    View placeholderView = ViewBindings.findChildViewById(rootView, id);
    if (placeholderView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout; a root of another class fails here with ClassCastException
    // after the child check has passed.
    return new FramePlaceholderBinding((FrameLayout) rootView, placeholderView);
  }
}

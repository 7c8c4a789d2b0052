/*
 * Binds fragment_media_edit_user_pic, a ConstraintLayout with an inner content layout, an image, a
 * RecyclerView and a text view. inflate builds the tree under an optional parent and passes it to
 * bind, which resolves four ids and keeps the content layout, list and text with the root. A
 * missing id ends binding with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  public RecyclerTextBinding(@NonNull ConstraintLayout layoutRoot, @NonNull ConstraintLayout layoutContent, @NonNull ImageView imageView, @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
    super();
    this.layoutRoot = layoutRoot;
    this.layoutContent = layoutContent;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }


  @Override
  @NonNull
  public View getRoot() {
    return layoutRoot;
  }


  @NonNull
  public static RecyclerTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and addView does the attaching, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_media_edit_user_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child by id; the first missing one is reported by its resource name.
   */
  @NonNull
  public static RecyclerTextBinding bind(@NonNull View rootView) {
    // Order: layout_content, image_view, recycler_view, text_view. Example: if only text_view is
    // missing, three lookups pass, the fourth breaks with id at R.id.text_view, and the message
    // ends in id/text_view.
    int id;
    missingId: {
      id = R.id.layout_content;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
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
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }
      // Requires the layout's root to be a ConstraintLayout; otherwise ClassCastException is
      // thrown after all lookups passed.
      return new RecyclerTextBinding((ConstraintLayout) rootView, layoutContent, imageView, recyclerView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

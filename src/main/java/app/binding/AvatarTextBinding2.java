/*
 * Binds the avatar_text_2 layout, keeping its avatar image and name text with the ConstraintLayout
 * root in final fields. inflate creates the view tree and hands it to bind, so both ways in end in
 * the same lookups. bind either returns a complete binding or throws a NullPointerException that
 * names the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class AvatarTextBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView nameText;

  public AvatarTextBinding2(@NonNull ConstraintLayout layoutRoot, @NonNull ShapeableImageView avatar, @NonNull TextView nameText) {
    super();
    this.layoutRoot = layoutRoot;
    this.avatar = avatar;
    this.nameText = nameText;
  }


  @Override
  @NonNull
  public View getRoot() {
    return layoutRoot;
  }

  @NonNull
  public static AvatarTextBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets parent only so it can build layout params, and attaching is left to the
    // addView below. When attachToParent is true, parent must therefore be non-null.
    View root = inflater.inflate(R.layout.avatar_text_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarTextBinding2 bind(@NonNull View rootView) {
    // id always holds the id being tried, so after a break it names the view that was not found.
    // ViewBindings.findChildViewById searches below rootView but not rootView itself, and it
    // returns null when rootView is not a ViewGroup. Example: if name_text is absent, the message
    // ends with the resource name for id/name_text.
    int id;
    missingId: {
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      // Reached only when both lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new AvatarTextBinding2((ConstraintLayout) rootView, avatar, nameText);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}

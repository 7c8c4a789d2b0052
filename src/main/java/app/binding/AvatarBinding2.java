/*
 * Binds an avatar tile layout. inflate builds the view tree from its layout resource and hands the
 * root to bind, which finds the background image and the check mark by id and wraps them with the
 * root. Any absent view stops binding with an exception that names the missing id.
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

import com.google.android.material.imageview.ShapeableImageView;

public final class AvatarBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivImageBg;

  @NonNull
  public final ImageView ivIsChecked;

  public AvatarBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivImageBg, @NonNull ImageView ivIsChecked) {
    this.rootView = rootView;
    this.ivImageBg = ivImageBg;
    this.ivIsChecked = ivIsChecked;
  }

  @NonNull
  public static AvatarBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater give the root layout params
    // from that parent without adding it yet. The explicit addView then attaches it when asked,
    // and with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.avatar_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarBinding2 bind(@NonNull View rootView) {
    int id;
    // A break leaves this labeled block as soon as a lookup returns null. id then still holds the
    // failing resource id, which the code below uses for the message; the label and the later
    // String variable share a name but live in separate namespaces.
    missingId:
    {
      id = R.id.iv_image_bg;
      ShapeableImageView ivImageBg = ViewBindings.findChildViewById(rootView, id);
      if (ivImageBg == null) {
        break missingId;
      }

      id = R.id.iv_is_checked;
      ImageView ivIsChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivIsChecked == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new AvatarBinding2((ConstraintLayout) rootView, ivImageBg, ivIsChecked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

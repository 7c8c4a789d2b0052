/*
 * Ties a pure-colour swatch layout to its three image views. inflate creates the layout, adds it
 * to the parent only when asked, and hands the root to bind. bind fetches each child by id in a
 * fixed order and either builds the binding or throws, naming the first child it could not find.
 * The public constructor lets a caller that already holds the views skip bind.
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
 * One pure-colour swatch: the colour image, the unselected border and the check mark.
 */
public final class PureColorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImageBg;

  @NonNull
  public final ImageView ivTransparentUnselectBorder;

  @NonNull
  public final ImageView ivIsChecked;

  public PureColorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImageBg,
      @NonNull ImageView ivTransparentUnselectBorder, @NonNull ImageView ivIsChecked) {
    this.rootView = rootView;
    this.ivImageBg = ivImageBg;
    this.ivTransparentUnselectBorder = ivTransparentUnselectBorder;
    this.ivIsChecked = ivIsChecked;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is given to the inflater only for layout params, with attach set to false, and the
   * view is added by hand afterwards. So attachToParent true requires a non-null parent, or
   * addView throws NullPointerException.
   */
  @NonNull
  public static PureColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pure_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PureColorBinding bind(@NonNull View rootView) {
    // id always holds the id most recently tried, so after a break it names the missing view.
    // Example: if iv_image_bg is found but iv_transparent_unselect_border is not, the block exits
    // there and the message ends with that view's full resource name.
    int id;
    missingId:
    {
      id = R.id.iv_image_bg;
      ImageView ivImageBg = ViewBindings.findChildViewById(rootView, id);
      if (ivImageBg == null) {
        break missingId;
      }

      id = R.id.iv_transparent_unselect_border;
      ImageView ivTransparentUnselectBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivTransparentUnselectBorder == null) {
        break missingId;
      }

      id = R.id.iv_is_checked;
      ImageView ivIsChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivIsChecked == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast assumes the layout root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new PureColorBinding((ConstraintLayout) rootView, ivImageBg,
          ivTransparentUnselectBorder, ivIsChecked);
    }
    // getResourceName turns the int id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a ShimmerFrameLayout that contains seven ImageView children, with ids mb_placeholder
 * through mb_placeholder6. bind checks for each of the seven in id order and builds the binding
 * only when all are present; otherwise it throws, naming the first one missing. The root is
 * exposed under two field names, and the last image is exposed as placeholderImage.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerPlaceholderBinding implements ViewBinding {

  @NonNull public final ShimmerFrameLayout rootView;

  /**
   * Bound to the view with id mb_placeholder6, the last one bind looks up.
   */
  @NonNull public final ImageView placeholderImage;
  /** The same view as rootView, under the name the list fragments use. */
  @NonNull public final ShimmerFrameLayout shimmerLayout;

  public ShimmerPlaceholderBinding(
      @NonNull ShimmerFrameLayout rootView,
      @NonNull ImageView placeholder,
      @NonNull ImageView placeholder1,
      @NonNull ImageView placeholder2,
      @NonNull ImageView placeholder3,
      @NonNull ImageView placeholder4,
      @NonNull ImageView placeholder5,
      @NonNull ImageView placeholderImage) {
    this.rootView = rootView;
    // Both fields point at the same instance, so anything done through shimmerLayout, such as
    // starting the shimmer, shows through rootView and getRoot as well.
    this.shimmerLayout = rootView;
    this.placeholderImage = placeholderImage;
  }

  @NonNull
  public static ShimmerPlaceholderBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the child that came back null;
    // for example, a layout lacking mb_placeholder3 passes the first three checks, fails on the
    // fourth and reports mb_placeholder3.
    int id;
    missingId:
    {
      id = R.id.mb_placeholder;
      ImageView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.mb_placeholder1;
      ImageView placeholder1 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder1 == null) {
        break missingId;
      }

      id = R.id.mb_placeholder2;
      ImageView placeholder2 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder2 == null) {
        break missingId;
      }

      id = R.id.mb_placeholder3;
      ImageView placeholder3 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder3 == null) {
        break missingId;
      }

      id = R.id.mb_placeholder4;
      ImageView placeholder4 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder4 == null) {
        break missingId;
      }

      id = R.id.mb_placeholder5;
      ImageView placeholder5 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder5 == null) {
        break missingId;
      }

      id = R.id.mb_placeholder6;
      ImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImage == null) {
        break missingId;
      }

      // The cast assumes the root itself is the ShimmerFrameLayout; any other root type throws
      // ClassCastException here.
      return new ShimmerPlaceholderBinding((ShimmerFrameLayout) rootView, placeholder, placeholder1,
          placeholder2, placeholder3, placeholder4, placeholder5, placeholderImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Narrows the return type from View to ShimmerFrameLayout, so callers can use shimmer methods
   * without a cast.
   */
  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }
}

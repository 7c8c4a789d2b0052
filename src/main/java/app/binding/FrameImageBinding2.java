/*
 * Binds a FrameLayout that contains one ImageView with id iv_face and exposes it as image. With
 * only one lookup, bind tests the result directly instead of using a labelled block.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameImageBinding2 implements ViewBinding {
  @NonNull
  public final FrameLayout frameRoot;

  @NonNull
  public final ImageView image;

  public FrameImageBinding2(@NonNull FrameLayout frameRoot, @NonNull ImageView image) {
    super();
    this.frameRoot = frameRoot;
    this.image = image;
  }


  @Override
  @NonNull
  public View getRoot() {
    return frameRoot;
  }

  @NonNull
  public static FrameImageBinding2 bind(@NonNull View rootView) {
    // If iv_face is absent this throws a NullPointerException naming it. If rootView is not a
    // FrameLayout, the cast below throws ClassCastException instead.
    int id = com.galberio.cylador.video.cutout.R.id.iv_face;
    ImageView ivFace = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    if (ivFace == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FrameImageBinding2((FrameLayout) rootView, ivFace);
  }

}

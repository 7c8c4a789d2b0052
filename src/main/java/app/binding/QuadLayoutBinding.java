/*
 * Binds dialog_add_avatar: three ConstraintLayout rows, a close image and a title text under a
 * ConstraintLayout root. bind maps cl_add_pictures, cl_take_photo and cl_video to layoutFirst,
 * layoutSecond and layoutThird, and iv_add_avatar_close to image. inflate takes only an inflater
 * and never attaches the view, so the caller decides where the root goes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;

public final class QuadLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ConstraintLayout layoutFirst;

  @NonNull
  public final ConstraintLayout layoutSecond;

  @NonNull
  public final ConstraintLayout layoutThird;

  @NonNull
  public final ImageView image;

  public QuadLayoutBinding(@NonNull ConstraintLayout layoutRoot, @NonNull ConstraintLayout layoutFirst, @NonNull ConstraintLayout layoutSecond, @NonNull ConstraintLayout layoutThird, @NonNull ImageView image, @NonNull TextView textView) {
    super();
    this.layoutRoot = layoutRoot;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.image = image;
  }


  @Override
  @NonNull
  public View getRoot() {
    return layoutRoot;
  }


  @NonNull
  public static QuadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so the root's layout_*
    // attributes are dropped until the caller adds it to a container with params of its own.
    return bind(inflater.inflate(R.layout.dialog_add_avatar, null, false));
  }

  @NonNull
  public static QuadLayoutBinding bind(@NonNull View rootView) {
    // Order: cl_add_pictures, cl_take_photo, cl_video, iv_add_avatar_close, tv_add_avatar_title.
    // The title must be present for bind to finish, like the other four.
    int id;
    missingId: {
      id = R.id.cl_add_pictures;
      ConstraintLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }
      id = R.id.cl_take_photo;
      ConstraintLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }
      id = R.id.cl_video;
      ConstraintLayout layoutThird = ViewBindings.findChildViewById(rootView, id);
      if (layoutThird == null) {
        break missingId;
      }
      id = R.id.iv_add_avatar_close;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.tv_add_avatar_title;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout, and the cast runs only after all five lookups passed.
      return new QuadLayoutBinding((ConstraintLayout) rootView, layoutFirst, layoutSecond, layoutThird, image, textView);
    }
    // Example: a layout without cl_video fails on the third lookup, and the message ends in
    // id/cl_video.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to one picture cell of item_tran_image: the picture, two background images,
 * and a type icon with its label. inflate inflates without attaching, adds the root to the parent
 * only when asked, then hands it to bind. bind resolves the five children in a fixed order and
 * builds the binding only when every one is present; otherwise it throws a NullPointerException
 * naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

/**
 * Binding for one picture of the motion-template preview list: the picture, its selection
 * background and marker, and the face/things type icon and label.
 */
public final class ItemTranImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivBackgroundSelect;

  @NonNull
  public final ImageView ivPicType;

  @NonNull
  public final TextView tvPicType;

  public ItemTranImageBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivImage,
      @NonNull ImageView ivBackground, @NonNull ImageView ivBackgroundSelect,
      @NonNull ImageView ivPicType, @NonNull TextView tvPicType) {
    this.root = root;
    this.ivImage = ivImage;
    this.ivBackground = ivBackground;
    this.ivBackgroundSelect = ivBackgroundSelect;
    this.ivPicType = ivPicType;
    this.tvPicType = tvPicType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemTranImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done separately so
    // bind always receives the inflated root.
    View root = inflater.inflate(R.layout.item_tran_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTranImageBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a check fails it still holds the id that was
    // not found and the code after the nested ifs can name it.
    int id = R.id.iv_image;
    ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
    if (ivImage != null) {
      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground != null) {
        id = R.id.iv_background_select;
        ImageView ivBackgroundSelect = ViewBindings.findChildViewById(rootView, id);
        if (ivBackgroundSelect != null) {
          id = R.id.iv_pic_type;
          ImageView ivPicType = ViewBindings.findChildViewById(rootView, id);
          if (ivPicType != null) {
            id = R.id.tv_pic_type;
            TextView tvPicType = ViewBindings.findChildViewById(rootView, id);
            if (tvPicType != null) {
              // Reached only when all five lookups succeed; the root must be a ConstraintLayout or
              // the cast throws ClassCastException.
              return new ItemTranImageBinding((ConstraintLayout) rootView, ivImage, ivBackground,
                  ivBackgroundSelect, ivPicType, tvPicType);
            }
          }
        }
      }
    }
    // Example: if iv_background_select is absent, the first two checks pass, id still equals
    // R.id.iv_background_select here, and the message ends with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

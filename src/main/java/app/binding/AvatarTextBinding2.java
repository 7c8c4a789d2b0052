package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Fixed view references for one layout. The fields are final and are assigned only in the
 * constructor.
 */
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


  /**
   * The ConstraintLayout is the root handed back to callers.
   */
  @Override
  @NonNull
  public View getRoot() {
    return layoutRoot;
  }

}

package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Fields are final and set once.
 */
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

  /**
   * Four ConstraintLayout arguments in a row. Only the first is returned by getRoot, so moving
   * layoutRoot would change the attached view.
   */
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

}

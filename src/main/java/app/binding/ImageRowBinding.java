package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a LinearLayout, returned by getRoot.
 */
public final class ImageRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout linearRoot;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final View divider;

  /**
   * The compiler treats the three ImageView arguments as interchangeable. divider is a plain View
   * and comes last.
   */
  public ImageRowBinding(@NonNull LinearLayout linearRoot, @NonNull ImageView imageFirst, @NonNull ImageView imageSecond, @NonNull ImageView imageThird, @NonNull View divider) {
    super();
    this.linearRoot = linearRoot;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.divider = divider;
  }


  @Override
  @NonNull
  public View getRoot() {
    return linearRoot;
  }

}

/*
 * Holds a FrameLayout root with three ImageView children. It is filled only through the
 * constructor since no inflate or bind is present, and getRoot returns that root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TripleImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout frameRoot;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  /**
   * All three images share one type and are taken by position, so argument order alone decides
   * which becomes imageFirst, imageSecond and imageThird.
   */
  public TripleImageBinding(@NonNull FrameLayout frameRoot, @NonNull ImageView imageFirst, @NonNull ImageView imageSecond, @NonNull ImageView imageThird) {
    super();
    this.frameRoot = frameRoot;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
  }


  @Override
  @NonNull
  public View getRoot() {
    return frameRoot;
  }

}

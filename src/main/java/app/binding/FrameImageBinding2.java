package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Two-view binding. getRoot hands back frameRoot, which is the view callers attach.
 */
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

}

package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Only linearRoot is exposed as a field. getRoot returns it for the caller to attach.
 */
public final class LinearRootBinding implements ViewBinding {
  @NonNull
  public final LinearLayout linearRoot;

  public LinearRootBinding(@NonNull LinearLayout linearRoot, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull View extraView) {
    super();
    this.linearRoot = linearRoot;
  }


  @Override
  @NonNull
  public View getRoot() {
    return linearRoot;
  }

}

/*
 * Inflates the toolbar_progress layout and wraps its root and seven children: a card, a frame, a
 * Lottie view, an image, a progress bar, a toolbar and a text. inflate creates the tree without a
 * parent and passes it to bind. bind resolves every child inside a single constructor call.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.galberio.cylador.video.cutout.R;
import com.pelvivel.app.cylador.widget.AppToolBar;

public final class ToolbarProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppToolBar toolBar;

  public ToolbarProgressBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull FrameLayout frameLayout, @NonNull LottieAnimationView lottieView,
      @NonNull ImageView imageView, @NonNull ProgressBar progressBar,
      @NonNull AppToolBar toolBar, @NonNull TextView textView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root gets no layout params from a container until a caller
    // adds it to one.
    return bind(inflater.inflate(R.layout.toolbar_progress, null, false));
  }

  @NonNull
  public static ToolbarProgressBinding bind(@NonNull View rootView) {
    // Each child is fetched with View.findViewById, which can also match the root itself, and cast
    // to the parameter's type. A view of another class throws ClassCastException, while an id that
    // is not found yields null; no missing-view exception is raised here.
    return new ToolbarProgressBinding((ConstraintLayout) rootView,
        (CardView) rootView.findViewById(R.id.card_view),
        (FrameLayout) rootView.findViewById(R.id.frame_layout),
        (LottieAnimationView) rootView.findViewById(R.id.lottie_view),
        (ImageView) rootView.findViewById(R.id.image_view),
        (ProgressBar) rootView.findViewById(R.id.progress_bar),
        (AppToolBar) rootView.findViewById(R.id.tool_bar),
        (TextView) rootView.findViewById(R.id.text_view));
  }
}

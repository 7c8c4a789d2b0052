/*
 * Binds a ConstraintLayout root holding two Lottie animation views. bind finds both by id and then
 * builds the binding, and the constructor stores them as given.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class DualAnimationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LottieAnimationView lottieAnimationViewFirst;

  @NonNull
  public final LottieAnimationView lottieAnimationViewSecond;

  public DualAnimationBinding(@NonNull ConstraintLayout root,
      @NonNull LottieAnimationView lottieAnimationViewFirst,
      @NonNull LottieAnimationView lottieAnimationViewSecond) {
    this.root = root;
    this.lottieAnimationViewFirst = lottieAnimationViewFirst;
    this.lottieAnimationViewSecond = lottieAnimationViewSecond;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static DualAnimationBinding bind(@NonNull View rootView) {
    // Nested ifs do the work of the labelled block used elsewhere: id advances only after the
    // first view is found, so when lottie_animation_view_first is absent the message names it, and
    // when only the second is absent the message names the second.
    int id = R.id.lottie_animation_view_first;
    LottieAnimationView first = ViewBindings.findChildViewById(rootView, id);
    if (first != null) {
      id = R.id.lottie_animation_view_second;
      LottieAnimationView second = ViewBindings.findChildViewById(rootView, id);
      if (second != null) {
        return new DualAnimationBinding((ConstraintLayout) rootView, first, second);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

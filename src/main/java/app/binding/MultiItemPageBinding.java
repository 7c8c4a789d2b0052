/*
 * Holds the views of a FrameLayout page that has a toolbar, a RecyclerView, a Lottie animation,
 * several image views, a visibility Group and a ViewStub. It is built only through the
 * constructor, which takes sixteen views. The binding exposes the root and eleven of those child
 * views.
 */
package app.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelvivel.app.cylador.widget.AppToolBar;

public final class MultiItemPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView next;

  /**
   * Despite its name, this is a ConstraintLayout container; the Group widget is visibilityGroup.
   */
  @NonNull
  public final ConstraintLayout group;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout mainFaceView;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references, so changing this one
   * hides or shows them together.
   */
  @NonNull
  public final Group visibilityGroup;

  @NonNull
  public final ImageView ivFace;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A ViewStub replaces itself in its parent when inflated, so afterwards this field still points
   * at the detached stub; use the view returned by its inflate call to reach the new content.
   */
  @NonNull
  public final ViewStub viewStub;

  public MultiItemPageBinding(@NonNull FrameLayout rootView, @NonNull TextView next,
      @NonNull ConstraintLayout group, @NonNull FrameLayout frameLayout,
      @NonNull FrameLayout mainFaceView, @NonNull Group visibilityGroup,
      @NonNull ImageView ivFace, @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull LottieAnimationView lottieView, @NonNull Guideline guideline,
      @NonNull RecyclerView recyclerView, @NonNull AppToolBar toolBar,
      @NonNull TextView textView, @NonNull View spaceView, @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.next = next;
    this.group = group;
    this.frameLayout = frameLayout;
    this.mainFaceView = mainFaceView;
    this.visibilityGroup = visibilityGroup;
    this.ivFace = ivFace;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.lottieView = lottieView;
    this.recyclerView = recyclerView;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

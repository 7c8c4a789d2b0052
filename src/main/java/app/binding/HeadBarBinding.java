package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.aries.ui.view.radius.RadiusConstraintLayout;
import com.pelvivel.app.cylador.ui.member.vipmanager.view.HeadBar;

/**
 * The root is layoutRoot. headBar is a view held alongside it, not the root.
 */
public final class HeadBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final RadiusConstraintLayout radiusLeft;

  @NonNull
  public final RadiusConstraintLayout radiusRight;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final HeadBar headBar;

  /**
   * Ten positional arguments with repeated types: two RadiusConstraintLayouts, two
   * AppCompatImageViews and two AppCompatTextViews. The compiler cannot check their order.
   */
  public HeadBarBinding(@NonNull ConstraintLayout layoutRoot, @NonNull RadiusConstraintLayout radiusLeft, @NonNull RadiusConstraintLayout radiusRight, @NonNull FrameLayout frameContent, @NonNull Guideline guideline, @NonNull AppCompatImageView imageView, @NonNull AppCompatImageView imageView1, @NonNull HeadBar headBar, @NonNull AppCompatTextView textView, @NonNull AppCompatTextView textView1) {
    super();
    this.layoutRoot = layoutRoot;
    this.radiusLeft = radiusLeft;
    this.radiusRight = radiusRight;
    this.frameContent = frameContent;
    this.headBar = headBar;
  }


  @Override
  @NonNull
  public View getRoot() {
    return layoutRoot;
  }

}

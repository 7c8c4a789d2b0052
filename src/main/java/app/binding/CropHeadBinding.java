package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aries.ui.view.radius.RadiusTextView;
import com.pelvivel.app.cylador.ui.member.vipmanager.view.HeadBar;
import com.pelvivel.app.cylador.view.CropView;

public final class CropHeadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout layoutRoot;

  /**
   * This field is typed RadioOptionsBinding rather than a View, so its widgets are reached through
   * that object.
   */
  @NonNull
  public final RadioOptionsBinding content;

  @NonNull
  public final CropView cropView;

  @NonNull
  public final HeadBar headBar;

  @NonNull
  public final RadiusTextView radiusText;

  /**
   * Arguments are positional and two of them are ConstraintLayouts. Swapping layoutRoot with
   * extraLayout still compiles but changes what getRoot returns.
   */
  public CropHeadBinding(@NonNull ConstraintLayout layoutRoot, @NonNull RadioOptionsBinding content, @NonNull ConstraintLayout extraLayout, @NonNull CropView cropView, @NonNull HeadBar headBar, @NonNull RadiusTextView radiusText) {
    super();
    this.layoutRoot = layoutRoot;
    this.content = content;
    this.cropView = cropView;
    this.headBar = headBar;
    this.radiusText = radiusText;
  }


  @Override
  @NonNull
  public View getRoot() {
    return layoutRoot;
  }

}

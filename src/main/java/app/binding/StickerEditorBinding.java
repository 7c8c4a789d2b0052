package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvivel.app.cylador.widget.AppToolBar;
import com.xiaopo.flying.sticker.StickerView;

/**
 * Exposes the StickerView together with its image, list, toolbar and title under a
 * ConstraintLayout root.
 */
public final class StickerEditorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final AppToolBar toolBar;

  @NonNull
  public final TextView titleView;

  /**
   * Two ImageViews and two TextViews are passed. imageView is the second ImageView argument and
   * titleView the second TextView argument.
   */
  public StickerEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout innerLayout, @NonNull ImageView firstImage,
      @NonNull ImageView imageView, @NonNull RecyclerView recyclerView,
      @NonNull StickerView stickerView, @NonNull AppToolBar toolBar,
      @NonNull TextView firstText, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.stickerView = stickerView;
    this.toolBar = toolBar;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvivel.app.cylador.widget.AppToolBar;
import com.pelvivel.app.cylador.widget.ExoPlayerView;
import com.pelvivel.app.cylador.widget.VideoEditView;

/**
 * Exposes the player, edit view, list, toolbar, image and two labels under a ConstraintLayout
 * root.
 */
public final class VideoEditorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppToolBar toolBar;

  @NonNull
  public final VideoEditView videoEditView;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final ExoPlayerView playerView;

  /**
   * Arguments are positional, and several share a type: three ConstraintLayouts and two TextViews.
   * Swapping them still compiles but binds the wrong view.
   */
  public VideoEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout innerLayout, @NonNull ConstraintLayout panelLayout,
      @NonNull VideoEditView videoEditView, @NonNull FrameLayout frameLayout,
      @NonNull ImageView imageView, @NonNull RecyclerView recyclerView,
      @NonNull AppToolBar toolBar, @NonNull TextView textFirst, @NonNull TextView textSecond,
      @NonNull ExoPlayerView playerView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.toolBar = toolBar;
    this.videoEditView = videoEditView;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvivel.app.cylador.widget.ExoPlayerView;

public final class VideoPlayerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView pauseIcon;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final ExoPlayerView playerView;

  /**
   * The extra relative layout is accepted but not stored. Besides the root, only the two icons,
   * the seek bar and the player view stay reachable.
   */
  public VideoPlayerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView playIcon,
      @NonNull ImageView pauseIcon, @NonNull RelativeLayout extraLayout,
      @NonNull SeekBar progressBar, @NonNull ExoPlayerView playerView) {
    this.rootView = rootView;
    this.playIcon = playIcon;
    this.pauseIcon = pauseIcon;
    this.progressBar = progressBar;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

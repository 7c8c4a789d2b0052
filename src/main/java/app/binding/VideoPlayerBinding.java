/*
 * Binds a small video player inside a RelativeLayout: play and thumbnail images, a seek bar and a
 * custom ExoPlayerView. bind resolves four ids in order, then either builds the binding or throws
 * naming the first absent id. There is no inflate method, so the caller inflates the layout and
 * passes its root.
 */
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

  /**
   * Holds the view found under img_thumb.
   */
  @NonNull
  public final ImageView pauseIcon;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final ExoPlayerView playerView;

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

  @NonNull
  public static VideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id left at that resource, which the code after the block
    // resolves for the message.
    missingId: {
      id = com.galberio.cylador.video.cutout.R.id.img_play;
      ImageView imgPlay = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }
      id = com.galberio.cylador.video.cutout.R.id.img_thumb;
      ImageView imgThumb = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imgThumb == null) {
        break missingId;
      }
      id = com.galberio.cylador.video.cutout.R.id.video_progress;
      SeekBar videoProgress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (videoProgress == null) {
        break missingId;
      }
      id = com.galberio.cylador.video.cutout.R.id.video_view;
      ExoPlayerView videoView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }
      // The root is cast to RelativeLayout and passed twice, as the root and as the extraLayout
      // argument, so the layout's top element must be a RelativeLayout.
      return new VideoPlayerBinding((RelativeLayout) rootView, imgPlay, imgThumb, (RelativeLayout) rootView,
          videoProgress, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

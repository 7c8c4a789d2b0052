/*
 * Wraps a ConstraintLayout root whose child with id player_view is the ExoPlayer library's
 * PlayerView; bind finds that one child and builds the binding or fails.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public final class VideoPlayerBinding3 implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final PlayerView playerView;

  public VideoPlayerBinding3(@NonNull ConstraintLayout rootView, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerBinding3 bind(@NonNull View rootView) {
    // With only one required child there is no labeled block; a null lookup throws at once, with
    // player_view's resource name in the message.
    int id = R.id.player_view;
    PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
    if (playerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new VideoPlayerBinding3((ConstraintLayout) rootView, playerView);
  }
}

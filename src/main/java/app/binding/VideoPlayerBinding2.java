/*
 * Binds a ConstraintLayout root to the PlayerView found at player_view, the same lookup
 * PlayerBinding2 performs, and exposes both through final fields.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public final class VideoPlayerBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final PlayerView playerView;

  public VideoPlayerBinding2(@NonNull ConstraintLayout root, @NonNull PlayerView playerView) {
    this.root = root;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static VideoPlayerBinding2 bind(@NonNull View rootView) {
    // With a single required child no labelled block is needed: an absent player_view throws
    // NullPointerException with its resource name, and a root of another class fails the cast
    // below.
    int id = R.id.player_view;
    PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
    if (playerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new VideoPlayerBinding2((ConstraintLayout) rootView, playerView);
  }
}

/*
 * Binds a ConstraintLayout root to the ExoPlayer PlayerView found at player_view. bind throws
 * NullPointerException naming the id when that view is absent; otherwise it wraps the root and the
 * view.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public final class PlayerBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final PlayerView playerView;

  public PlayerBinding2(@NonNull ConstraintLayout root, @NonNull PlayerView playerView) {
    this.root = root;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static PlayerBinding2 bind(@NonNull View rootView) {
    int id = R.id.player_view;
    PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
    if (playerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
    return new PlayerBinding2((ConstraintLayout) rootView, playerView);
  }
}

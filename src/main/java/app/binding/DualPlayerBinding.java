/*
 * Wraps two player views: an ExoPlayerView that serves as root, and a second ExoPlayerView,
 * playerResult. getRoot returns the first. The class defines no inflate or bind, so its
 * constructor is the only way to create it.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvivel.app.cylador.widget.ExoPlayerView;

public final class DualPlayerBinding implements ViewBinding {
    @NonNull public final ExoPlayerView rootView;
    @NonNull public final ExoPlayerView playerResult;

    public DualPlayerBinding(@NonNull ExoPlayerView rootView,
                             @NonNull ExoPlayerView playerResult) {
        this.rootView = rootView;
        this.playerResult = playerResult;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}

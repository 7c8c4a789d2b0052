package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Binding holding a ConstraintLayout root and an ExoPlayer PlayerView. getRoot returns the root,
 * not the PlayerView, so the player must be reached through the playerView field.
 */
public final class PlayerBinding implements ViewBinding {
    // Root view
    @NonNull
    public final ConstraintLayout root;

    // Player View
    @NonNull
    public final PlayerView playerView;

    /**
     * Constructor to initialize the binding instance with all the views.
     *
     * @param rootView The root ConstraintLayout to bind the views to.
     * @param playerView The PlayerView to bind.
     */
    public PlayerBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull PlayerView playerView
    ) {
        // Assign the passed view to the corresponding field
        this.root = rootView;

        // Assign the passed view to the corresponding field
        this.playerView = playerView;
    }

    /**
     * Returns the root view of the binding.
     * Required by ViewBinding to access the root view of the layout.
     *
     * @return The root ConstraintLayout view.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}

/*
 * Picks the transition for a loaded drawable by where it came from. Images served from the memory
 * cache appear without animation, and all others cross-fade using the duration and setting fixed
 * at construction.
 */
package app.transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

public class DrawableTransitionFactory implements TransitionFactory<Drawable> {
    public CrossFadeTransition crossFade;
    public final int duration;
    private final boolean crossFadeEnabled;

    public DrawableTransitionFactory(int duration, boolean crossFadeEnabled) {
        this.duration = duration;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    @Override
    public Transition<Drawable> getTransition(DataSource dataSource, boolean isFirstResource) {
        Transition transition;
        // For example, an image shown again from the memory cache skips the fade, while one
        // decoded from disk or fetched remotely animates.
        if (dataSource == DataSource.MEMORY_CACHE) {
            transition = NoTransition.INSTANCE;
        } else {
            // Created once on first use and reused for every later non-memory load, with the
            // cross-fade setting given at construction.
            if (this.crossFade == null) {
                this.crossFade = new CrossFadeTransition(this.duration, this.crossFadeEnabled);
            }
            transition = this.crossFade;
        }
        return transition;
    }
}

package app.transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

public class DrawableTransitionFactory implements TransitionFactory<Drawable> {
    public CrossFadeTransition crossFade;
    public final int duration;

    public DrawableTransitionFactory(int duration, boolean crossFadeEnabled) {
        this.duration = duration;
    }

    @Override
    public Transition<Drawable> getTransition(DataSource dataSource, boolean isFirstResource) {
        Transition transition;
        // Images served from the memory cache appear at once, without animation.
        if (dataSource == DataSource.MEMORY_CACHE) {
            transition = NoTransition.INSTANCE;
        } else {
            // Created once on first use and reused for every later non-memory load, always with
            // cross-fade off.
            if (this.crossFade == null) {
                this.crossFade = new CrossFadeTransition(this.duration, false);
            }
            transition = this.crossFade;
        }
        return transition;
    }
}

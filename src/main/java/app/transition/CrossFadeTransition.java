/*
 * Replaces an ImageView's drawable with a two-layer TransitionDrawable that fades from the current
 * image to the new one over the given duration. It returns true to report that it set the drawable
 * itself. The resource must be a Drawable and the holder an ImageViewTarget, or the casts throw
 * ClassCastException.
 */
package app.transition;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import app.target.ImageViewTarget;
import app.target.ViewTarget;

public class CrossFadeTransition implements Transition {
    public final int duration;
    public final boolean crossFadeEnabled;

    public CrossFadeTransition(int duration, boolean crossFadeEnabled) {
        this.duration = duration;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    @Override
    public boolean transition(Object resource, Transition.ViewHolder viewHolder) {
        Drawable next = (Drawable) resource;
        ViewTarget target = (ImageViewTarget) viewHolder;
        Drawable drawable = ((ImageView) target.view).getDrawable();
        // When no image is set yet, a fully transparent color serves as the starting layer, so the
        // new drawable fades in from nothing.
        if (drawable == null) {
            drawable = new ColorDrawable(0);
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{drawable, next});
        transitionDrawable.setCrossFadeEnabled(this.crossFadeEnabled);
        transitionDrawable.startTransition(this.duration);
        ((ImageView) target.view).setImageDrawable(transitionDrawable);
        return true;
    }
}

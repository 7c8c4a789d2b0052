/*
 * Drives a layout's height from an Int ValueAnimator and passes the animation progress to
 * MediaEditActivity.updateTitleAlpha.
 */
package app.media.deal

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import app.util2.setHeight
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

internal class AnimatorUpdateListener(
    private val layout: ConstraintLayout,
    private val reversed: Boolean,
    private val activity: MediaEditActivity
) : (ValueAnimator) -> Unit {

    override fun invoke(animation: ValueAnimator) {
        // Throws unless the animator produces Int values.
        val animatedValue = animation.animatedValue as Int
        layout.setHeight(animatedValue)

        // reversed inverts the fraction, so 0.3 becomes 0.7.
        val progress = if (reversed) {
            1 - animation.animatedFraction
        } else {
            animation.animatedFraction
        }

        MediaEditActivity.updateTitleAlpha(activity, progress)
    }
}

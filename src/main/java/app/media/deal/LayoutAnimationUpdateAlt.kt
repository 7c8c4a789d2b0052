/*
 * Animator update callback that sets the layout to the current animated Int height and feeds the
 * fraction, inverted when reverse is true, into the title's alpha.
 */
package app.media.deal

import android.animation.ValueAnimator
import android.widget.FrameLayout
import app.util2.setHeight
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

class LayoutAnimationUpdateAlt(
    private val layout: FrameLayout,
    private val reverse: Boolean,
    private val activity: MediaEditActivity
) : (ValueAnimator) -> Unit {

    override fun invoke(animator: ValueAnimator) {
        // The animator must produce Int values, or this cast throws.
        val value = animator.animatedValue as Int
        layout.setHeight(value)
        val percent = if (reverse) 1f - animator.animatedFraction else animator.animatedFraction
        // With reverse true, fraction 0.1 gives percent 0.9.
        MediaEditActivity.updateTitleAlpha(activity, percent)
    }
}

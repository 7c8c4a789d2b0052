/*
 * On each animation frame, sets the layout height to the animator's current value and passes the
 * animated fraction, flipped when reverse is set, to updateTitleAlpha.
 */
package app.media.deal

import android.animation.ValueAnimator
import android.widget.FrameLayout
import app.util2.setHeight
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

class LayoutAnimationUpdate(
    private val layout: FrameLayout,
    private val reverse: Boolean,
    private val activity: MediaEditActivity
) : (ValueAnimator) -> Unit {

    override fun invoke(animator: ValueAnimator) {
        val value = animator.animatedValue as Int
        layout.setHeight(value)
        // At fraction 0.25 this gives 0.25, or 0.75 when reverse is true, so the title fades the
        // other way.
        val percent = if (reverse) 1f - animator.animatedFraction else animator.animatedFraction
        MediaEditActivity.updateTitleAlpha(activity, percent)
    }
}

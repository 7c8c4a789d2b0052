/*
 * Animator update callback that sets the layout's height to each frame's value and grows the
 * bottom menu by that same amount.
 */
package app.media.deal

import android.animation.ValueAnimator
import android.widget.FrameLayout
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import app.util2.setHeight

internal class AnimatedMarginUpdater(
    private val layout: FrameLayout,
    private val activity: MediaEditActivity,
) : (ValueAnimator) -> Unit {

    override fun invoke(animator: ValueAnimator) {
        // The animator must produce Int values, as ValueAnimator.ofInt does; a float animator
        // throws ClassCastException here.
        val animatedValue = animator.animatedValue as Int
        layout.setHeight(animatedValue)
        activity.viewBinding().clBottomPanelMenu.setHeight(
            activity.bottomMenuHeight + animatedValue
        )
    }
}

/*
 * Used as a ValueAnimator update callback: each frame sets the layout height to the animated Int
 * and passes a 0 to 1 progress fraction to the host activity.
 */
package app.media.deal

import android.animation.ValueAnimator
import android.widget.FrameLayout
import app.util2.setHeight
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

/**
 * 动画期间逐帧更新布局高度，并把动画进度交给宿主页面。
 */
class AnimationUpdateListener(
    private val layout: FrameLayout,
    private val reverse: Boolean,
    private val activity: MediaEditActivity
) : (ValueAnimator) -> Unit {
    override fun invoke(animator: ValueAnimator) {
        val value = animator.animatedValue as Int
        layout.setHeight(value)
        // When reverse is set the fraction is flipped, so 0.25 becomes 0.75.
        val fraction = if (reverse) 1 - animator.animatedFraction else animator.animatedFraction
        MediaEditActivity.updateTitleAlpha(activity, fraction)
    }
}

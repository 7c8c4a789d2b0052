/*
 * Ties a ViewPager2 fake drag to an animator's lifetime: the drag begins when the animation starts
 * and ends when it ends.
 */
package app.util2

import android.animation.Animator
import androidx.viewpager2.widget.ViewPager2

internal class FakeDragListener constructor(private val pager:ViewPager2) :
    Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        pager.beginFakeDrag()
    }

    override fun onAnimationEnd(animation: Animator) {
        pager.endFakeDrag()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}

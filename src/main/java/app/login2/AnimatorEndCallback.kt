/*
 * Wraps a no-argument lambda as an Animator.AnimatorListener that reacts only to the end of an
 * animation.
 */
package app.login2

import android.animation.Animator

class AnimatorEndCallback(private val onEnd: () -> Unit) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit
    /**
     * Android also calls onAnimationEnd after onAnimationCancel, so onEnd runs for cancelled
     * animations too.
     */
    override fun onAnimationEnd(animation: Animator) = onEnd()
    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
}

/*
 * Adapts an optional lambda into an Animator listener that runs it only when the animation ends.
 */
package com.pelvivel.app.cylador.ui.segment.deal

import android.animation.Animator

/**
 * 动画结束监听
 */
class AnimatorEndListener(private val function: (() -> Unit)?) : Animator.AnimatorListener {
    /**
     * A null callback makes this a no-op.
     */
    override fun onAnimationEnd(animator: Animator) {
        function?.invoke()
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
    }
}

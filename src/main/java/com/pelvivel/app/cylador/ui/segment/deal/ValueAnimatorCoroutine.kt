/*
 * Plays a 300 ms integer animation, passing each frame to update and calling end afterwards.
 */
package com.pelvivel.app.cylador.ui.segment.deal

import android.animation.ValueAnimator

/**
 * 创建动画
 */
class ValueAnimatorCoroutine(private val values: IntArray, private val update: (ValueAnimator) -> Unit, private val end: () -> Unit) {
    operator fun invoke() {
        // The values are spread in as keyframes; for example, [0, 200] counts from 0 to 200.
        ValueAnimator.ofInt(*values).apply {
            addUpdateListener { update(it) }
            addListener(AnimatorEndListener(end))
            duration = 300L
        }.start()
    }
}

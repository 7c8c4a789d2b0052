/*
 * When the one-shot VIP animation ends, this hides it and starts the repeating animation in its
 * place at 1.2x speed. A repeat count of -1 makes it loop without end.
 */
package app.home2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.util2.hide
import app.util2.show

class VipAnimatorListener(val context: TellaZaFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        context.binding.lavVipAnim.hide()
        context.binding.lavVipRepeatAnim.show()
        context.binding.lavVipRepeatAnim.speed = 1.2f
        context.binding.lavVipRepeatAnim.repeatCount = -1
        context.binding.lavVipRepeatAnim.playAnimation()
    }
}

/*
 * Once an animation ends, removes every animator listener from the activity's Lottie view so the
 * end callback does not fire again, then hides the given view.
 */
package app.translate.preview

import android.animation.Animator
import android.view.View
import app.util2.hide
import com.pelvivel.app.cylador.ui.translate.preview.TranPreviewActivity

class  AnimationEndListener(val activity: TranPreviewActivity,val view: View):Animator.AnimatorListener{
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        activity.lottieView?.removeAllAnimatorListeners()
        view.hide()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}

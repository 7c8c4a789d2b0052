/*
 * Hides a view once a Lottie animation ends and detaches the listener; cancel, repeat and start
 * events are ignored.
 */
package app.ui.preview

import android.animation.Animator
import android.view.View
import app.util2.hide
import com.airbnb.lottie.LottieAnimationView

class LottieAnimationEndListener(
    val animationView: LottieAnimationView,
    val view: View
) : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        // Removing every listener, this one included, keeps later playbacks from hiding the view
        // again.
        animationView.removeAllAnimatorListeners()
        view.hide()
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }
}

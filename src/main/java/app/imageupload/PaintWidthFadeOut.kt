/*
 * Runs the last guide step. paintWidthProgress fades from alpha 0 to 1 over 300 ms, and
 * GuideHideListener then hides the guide views and clears activity.guideShowing. With the flag
 * false, GuideStepObserver returns on every step and BackPressHandler stops ignoring back presses.
 */
package app.imageupload

import android.animation.Animator
import android.animation.ValueAnimator
import androidx.core.view.isVisible
import com.pelvivel.app.cylador.ui.inpaint.PhotoInPaintActivity

/**
 * Step 5: finish the guide and hide all guide views.
 */
class PaintWidthFadeOut(private val activity: PhotoInPaintActivity) {
    suspend fun start() {
        // After 300 ms the bar sits at alpha 1. The guide views are hidden only in the end
        // listener.
        val animator = ValueAnimator.ofFloat(0f, 1f)
        val guideBinding = activity.binding
        // Alpha is zeroed before the bar is made visible, so the fade starts from fully
        // transparent.
        guideBinding.paintWidthProgress.alpha = 0f
        guideBinding.paintWidthProgress.isVisible = true
        animator.addUpdateListener { animation ->
            guideBinding.paintWidthProgress.alpha = animation.animatedValue as Float
        }
        animator.addListener(GuideHideListener(activity))
        animator.duration = 300L
        animator.start()
    }

    class GuideHideListener(private val activity: PhotoInPaintActivity) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            // Guide finished
            activity.binding.tvNextGuide.isVisible = false
            activity.binding.guideGroup.isVisible = false
            activity.binding.ivEraserGuide.isVisible = false
            activity.binding.guideBg.isVisible = false
            activity.binding.paintWidthProgressGuideBg.isVisible = false
            activity.guideShowing = false
        }

        /**
         * Animator.cancel() also calls onAnimationEnd, so the guide views are hidden even if this
         * fade is cancelled.
         */
        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationStart(animation: Animator) {}
    }
}

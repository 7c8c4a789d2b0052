/*
 * Runs guide step 2. paintWidthProgressGuide is animated from progress 0 to 650 over 1.5 s while
 * disabled, and PaintWidthGuideListener requests the next guide step when the animation ends.
 */
package app.imageupload

import android.animation.Animator
import android.animation.ValueAnimator
import androidx.core.view.isVisible
import com.pelvivel.app.cylador.ui.inpaint.PhotoInPaintActivity

class PaintWidthGuideStarter(private val activity: PhotoInPaintActivity) {
    suspend fun start() {
        val wLeft = 0
        val wRight = 650
        val animator = ValueAnimator.ofInt(wLeft, wRight)
        val guideBinding = activity.binding
        // Progress starts at 0, matching the animator's first value, so the bar does not jump when
        // the animation begins.
        guideBinding.paintWidthProgressGuide.progress = 0
        guideBinding.paintWidthProgressGuide.isVisible = true
        guideBinding.ivSeekShowGuide.isVisible = false
        // The bar is disabled so touches cannot change the progress the animator is setting.
        guideBinding.paintWidthProgressGuide.isEnabled = false
        animator.addUpdateListener { animation ->
            guideBinding.paintWidthProgressGuide.progress = animation.animatedValue as Int
        }
        animator.addListener(PaintWidthGuideListener(activity))
        animator.duration = 1500L
        animator.start()
    }

    class PaintWidthGuideListener(private val activity: PhotoInPaintActivity) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            // Step 2 finished, move to the next guide step
            activity.viewModel.nextGuideStep()
        }
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    }
}

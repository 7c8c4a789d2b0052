/*
 * Runs guide step 4. The Next hint image fades in over 500 ms, then tvNextGuide animates guide tip
 * 3, and when that text finishes step 5 is requested. NextGuideAnimationListener starts the text
 * and NextGuideTextListener advances the step, so the stages run strictly in that order.
 */
package app.imageupload

import android.animation.Animator
import android.animation.ValueAnimator
import androidx.core.view.isVisible
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.inpaint.PhotoInPaintActivity
import com.pelvivel.app.cylador.widget.VerbatimAnimationTextView

class NextGuideFadeIn(private val activity: PhotoInPaintActivity) {
    suspend fun start() {
        val context = activity
        // Alpha is zeroed before the view is made visible, so it does not show at full opacity
        // first.
        activity.binding.ivNextGuide.alpha = 0f
        activity.binding.ivNextGuide.isVisible = true
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener { animation ->
            val alpha = animation.animatedValue as Float
            activity.binding.ivNextGuide.alpha = alpha
        }
        animator.addListener(NextGuideAnimationListener(context))
        animator.duration = 500L
        animator.start()
    }
    class NextGuideTextListener(private val activity: PhotoInPaintActivity) : VerbatimAnimationTextView.AnimationEndListener {
        /**
         * Unlike step 3, the tip text is left visible here; GuideHideListener hides it when the
         * guide ends.
         */
        override fun onAnimationEnd() {
            // Step 4 finished, move to step 5
            activity.viewModel.nextGuideStep()
        }
    }

    class NextGuideAnimationListener(private val activity: PhotoInPaintActivity) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            // Step 4: next button guide text animation
            activity.binding.tvNextGuide.setCTextAnimationListener(NextGuideTextListener(activity))
            activity.binding.tvNextGuide.removeAllViews()
            activity.binding.tvNextGuide.isVisible = true
            activity.binding.tvNextGuide.animateText(
                    activity.getString(R.string.photo_in_pain_guide_tip_3), 
                    R.anim.text_fade_in, 150
            )
        }
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    }
}

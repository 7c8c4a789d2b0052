/*
 * Runs guide step 3. The Pre hint image fades in over 500 ms, then tvPreGuide animates guide tip
 * 2, and when that text finishes it is hidden and step 4 is requested. PreGuideAnimationListener
 * starts the text and PreGuideTextListener advances the step, the same chain NextGuideFadeIn uses
 * for step 4.
 */
package app.imageupload

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import androidx.core.view.isVisible
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.inpaint.PhotoInPaintActivity
import com.pelvivel.app.cylador.widget.VerbatimAnimationTextView

class PreGuideFadeIn(private val activity: PhotoInPaintActivity) {
    suspend fun start() {
        val context = activity
        // Alpha is zeroed before the view is made visible, so it does not show at full opacity
        // first.
        activity.binding.ivPreGuide.alpha = 0f
        activity.binding.ivPreGuide.visibility = View.VISIBLE
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener { animation ->
            val alpha = animation.animatedValue as Float
            activity.binding.ivPreGuide.alpha = alpha
        }
        animator.addListener(PreGuideAnimationListener(context))
        animator.duration = 500L
        animator.start()
    }


    class PreGuideTextListener(private val activity: PhotoInPaintActivity) : VerbatimAnimationTextView.AnimationEndListener {
        override fun onAnimationEnd() {
            // Step 3 finished, move to step 4
            activity.binding.tvPreGuide.isVisible = false
            // The tip is hidden before step 4 is requested, so the step 4 tip is never shown
            // beside it.
            activity.viewModel.nextGuideStep()
        }
    }

    class PreGuideAnimationListener(private val activity: PhotoInPaintActivity) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            // Step 3: pre button guide text animation
            activity.binding.tvPreGuide.setCTextAnimationListener(PreGuideTextListener(activity))
            activity.binding.tvPreGuide.removeAllViews()
            activity.binding.tvPreGuide.isVisible = true
            activity.binding.tvPreGuide.animateText( 
                activity.getString(R.string.photo_in_pain_guide_tip_2), 
                R.anim.text_fade_in, 150 
            )
        }
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    }
}

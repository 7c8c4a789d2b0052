/*
 * Plays the first-run guide one step at a time. Each step value received runs an animation on the
 * activity's guide views. Steps 0 to 4 call viewModel.nextGuideStep() once their animation has
 * finished (for 3 and 4, once the tip text has finished), which chains the steps. Step 5 ends the
 * guide by clearing activity.guideShowing, and after that every step returns at once. Step 0 waits
 * for the resumed state, while the later steps launch straight on lifecycleScope.
 */
package app.imageupload

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.pelvivel.app.cylador.ui.inpaint.PhotoInPaintActivity
import kotlinx.coroutines.launch
import settings.AppSettings

class GuideStepObserver(private val activity: PhotoInPaintActivity) : Function1<Int?, Unit> {
    override fun invoke(step: Int?) {
        when (step) {
            null -> return
            0 -> {
                // The first-run setting is cleared before the guideShowing check, so it is turned
                // off even when the guide is not showing.
                AppSettings.photoInPaintFirst = false
                // Every step returns once guideShowing is false, which GuideHideListener sets at the
                // end.
                if (!activity.guideShowing) return
                // launchWhenResumed runs the block only while the activity is at least resumed, so
                // the first fade is not started in the background.
                activity.lifecycleScope.launchWhenResumed {
                    // Guide step 0
                    val guideAppearAnimator = ValueAnimator.ofFloat(0f, 1f)
                    // Alpha is set to 0 before the views become visible, so they do not flash at
                    // full opacity before the first animation frame.
                    activity.binding.guideGroup.alpha = 0f
                    activity.binding.paintWidthProgressGuideBg.alpha = 0f
                    activity.binding.guideGroup.visibility = View.VISIBLE
                    activity.binding.paintWidthProgressGuideBg.visibility = View.VISIBLE
                    guideAppearAnimator.addUpdateListener { animation: ValueAnimator ->
                        val value = animation.animatedValue as Float
                        activity.binding.guideGroup.alpha = value
                        activity.binding.paintWidthProgressGuideBg.alpha = value
                    }
                    guideAppearAnimator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            // The eraser hint appears only after the fade ends, and only then is
                            // the next step requested.
                            activity.binding.ivEraserGuide.visibility = View.VISIBLE
                            activity.viewModel.nextGuideStep()

                        }
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                    guideAppearAnimator.duration = 500
                    guideAppearAnimator.start()
                }
            }

            1 -> {
                if (!activity.guideShowing) return
                // Step 1 fades in guideBg over 500 ms and then requests step 2.
                activity.lifecycleScope.launch {
                    activity.binding.guideBg.alpha = 0f
                    activity.binding.guideBg.isVisible = true
                    val mvBtnAlpha = ValueAnimator.ofFloat(0f, 1f)
                    mvBtnAlpha.addUpdateListener { animation: ValueAnimator ->
                        activity.binding.guideBg.alpha = animation.animatedValue as Float
                    }
                    mvBtnAlpha.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            // Step 2
                            activity.viewModel.nextGuideStep()

                        }
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                    mvBtnAlpha.duration = 500L
                    mvBtnAlpha.start()

				}
            }

            2 -> {
                if (!activity.guideShowing) return
                activity.lifecycleScope.launch {
                    // Steps 2 to 5 hand their animation to a helper class. Each helper requests
                    // the next step itself, except the one for step 5.
                    PaintWidthGuideStarter(activity).start()
                }
            }

            3 -> {
                if (!activity.guideShowing) return
                activity.lifecycleScope.launch {
                    PreGuideFadeIn(activity).start()
                }
            }

            4 -> {
                if (!activity.guideShowing) return
                activity.lifecycleScope.launch {
                    NextGuideFadeIn(activity).start()
                }
            }

            5 -> {
                if (!activity.guideShowing) return
                activity.lifecycleScope.launch {
                    PaintWidthFadeOut(activity).start()
                }
            }
        }
    }
}

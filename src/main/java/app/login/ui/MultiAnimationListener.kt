/*
 * Forwards each animation frame to one of four targets, picked by the constructor used. The
 * targets are a renew button's scale, a plain lambda, a save button's width or a ring's progress.
 * Modes 0 and 3 expect Float values and mode 2 expects Int, so each needs an animator of the
 * matching type.
 */
package app.login.ui

import android.animation.ValueAnimator
import app.ui.icon.ProgressRingView
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity

class MultiAnimationListener : ValueAnimator.AnimatorUpdateListener {
    constructor(fragment: MemberFragment) : this(0, fragment)

    constructor(callback: (ValueAnimator) -> Unit) : this(1, callback)

    constructor(activity: VideoManagerActivity) : this(2, activity)

    constructor(view: ProgressRingView) : this(3, view)

    private val _mode: Int
    private val _delegator: Any

    private constructor(mode: Int, delegator: Any) {
        _mode = mode
        _delegator = delegator
    }

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (_mode) {
            0 -> {
                val fragment = _delegator as MemberFragment
                val scale = valueAnimator.animatedValue as Float
                fragment.binding.renewNow.scaleX = scale
                fragment.binding.renewNow.scaleY = scale
            }
            1 -> {
                // Mode 1 passes the whole animator, so the lambda reads the value type and any
                // other animator state itself.
                @Suppress("UNCHECKED_CAST")
                (_delegator as (ValueAnimator) -> Unit)(valueAnimator)
            }
            2 -> {
                val activity = _delegator as VideoManagerActivity
                val saveBtn = activity.binding.videoSaveBtn
                val width = valueAnimator.animatedValue as Int
                val layoutParams = saveBtn.layoutParams
                layoutParams.width = width
                // Reassigning layoutParams makes the view request a new layout; changing width on
                // the same object alone would not.
                saveBtn.layoutParams = layoutParams
            }
            else -> {
                val ringView = _delegator as ProgressRingView
                ringView.progress = valueAnimator.animatedValue as Float
                ringView.invalidate()
            }
        }
    }
}

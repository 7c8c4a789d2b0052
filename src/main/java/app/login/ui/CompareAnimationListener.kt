/*
 * Routes each frame of a ValueAnimator to one of four views, chosen by which public constructor
 * built the listener. Each constructor stores a mode number with its target, and onAnimationUpdate
 * switches on that mode and casts the target back. The modes scale a title, move the right edge of
 * a compare view's image rect, write a time bar's scrubber scale, or set a ring's progress.
 */
package app.login.ui

import android.animation.ValueAnimator
import android.graphics.Rect
import app.ui.icon.ProgressRingView
import com.pelvivel.app.cylador.widget.CompareView
import com.google.android.exoplayer2.ui.DefaultTimeBar

class CompareAnimationListener : ValueAnimator.AnimatorUpdateListener {
    constructor(fragment: MemberFragment2) : this(0, fragment)

    constructor(view: CompareView) : this(1, view)

    constructor(timeBar: DefaultTimeBar) : this(2, timeBar)

    constructor(view: ProgressRingView) : this(3, view)

    /**
     * Set only by the constructors to 0–3, and it decides how _delegator is cast, so the two must
     * always match.
     */
    private val _mode: Int
    private val _delegator: Any

    private constructor(mode: Int, delegator: Any) {
        _mode = mode
        _delegator = delegator
    }

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (_mode) {
            0 -> {
                val fragment = _delegator as MemberFragment2
                // Every branch casts animatedValue to Float, so the animator must produce floats
                // (for example ValueAnimator.ofFloat); an int animator throws ClassCastException.
                val scale = valueAnimator.animatedValue as Float
                fragment.binding.titleText.scaleX = scale
                fragment.binding.titleText.scaleY = scale
            }
            1 -> {
                val compareView = _delegator as CompareView
                val right = valueAnimator.animatedValue as Float
                val rect = compareView.imageRect
                // Only the right edge moves and the other three edges are kept, so values 0f→500f
                // widen the rect from its left edge out to x=500.
                rect.set(rect.left, rect.top, right, rect.bottom)
                compareView.invalidateSafely()
            }
            2 -> {
                val timeBar = _delegator as DefaultTimeBar
                // scrubberScale and seekBounds are private fields of the library's DefaultTimeBar,
                // so they are reached by reflection.
                DefaultTimeBar::class.java.getDeclaredField("scrubberScale").apply { isAccessible = true }
                    .setFloat(timeBar, valueAnimator.animatedValue as Float)
                val seekBounds = DefaultTimeBar::class.java.getDeclaredField("seekBounds")
                    .apply { isAccessible = true }.get(timeBar) as Rect
                timeBar.invalidate(seekBounds)
            }
            else -> {
                val ringView = _delegator as ProgressRingView
                ringView.progress = valueAnimator.animatedValue as Float
                ringView.invalidate()
            }
        }
    }
}

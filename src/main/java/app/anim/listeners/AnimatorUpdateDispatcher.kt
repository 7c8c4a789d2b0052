/*
 * Feeds each frame of a ValueAnimator into one of three targets: a loading view's rotation, the
 * width of a video screen's save button, or a progress ring's progress. Each public constructor
 * takes one target type and passes a fixed kind to the private constructor, so the cast in
 * onAnimationUpdate matches the stored target.
 */
package app.anim.listeners

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import app.ui.icon.ProgressRingView
import com.pelvivel.app.cylador.ui.member.vipmanager.view.QMUILoadingView
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import java.util.Objects

// kind selects which target receives the animated value (SegDetectDialog's spinner, kind 1, is
// an ordinary listener in the dialog)
class AnimatorUpdateDispatcher private constructor(
    val kind: Int,
    val target: Any
) : ValueAnimator.AnimatorUpdateListener {

    constructor(
        b: ProgressRingView
    ) : this(
        3,
        b
    )

    constructor(
        b: QMUILoadingView
    ) : this(
        0,
        b
    )

    constructor(
        b: VideoManagerActivity
    ) : this(
        2,
        b
    )

    /**
     * The animator's value type must fit the kind: Int for 0 and 2, Float for the ring. Any other
     * type makes the cast throw ClassCastException. Each matched branch returns, so it never
     * reaches the ring code below.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
        0 -> {
            val b = target as QMUILoadingView
            val initialValue =
                QMUILoadingView.INITIAL_VALUE
            Objects.requireNonNull(b)
            b.rotation =
                animator.animatedValue as Int
            b.invalidate()
            return
        }
        2 -> {
            val b = target as VideoManagerActivity
            val defaultIndex = VideoManagerActivity.defaultIndex
            val r: View = b.binding.videoSaveBtn
            val animatedValue =
                animator.animatedValue as Int
            val layoutParams: ViewGroup.LayoutParams =
                r.layoutParams
            // Setting width on the params object alone does not re-measure the button; passing the
            // params back through setLayoutParams requests a layout. For example, in a 100 to 300
            // animation, the midpoint frame under a linear interpolator sets the width to 200.
            layoutParams.width =
                animatedValue
            r.setLayoutParams(layoutParams)
            return
        }
        }
        // Kind 3, and any kind not matched above, lands here.
        val b = target as ProgressRingView
        val defaultValue =
            ProgressRingView.defaultValue
        Objects.requireNonNull(b)
        b.progress =
            animator.animatedValue as Float
        b.invalidate()
    }
}

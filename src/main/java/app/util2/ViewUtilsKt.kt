/*
 * View extension helpers. They cover a click timestamp kept in the view's tag under
 * R.id.id_single_click, visibility shortcuts, and layout tweaks. Two are animator-driven: a
 * ViewPager2 fake drag fed by per-frame deltas, and a suspend animation that resumes when the
 * animator ends.
 */
@file:JvmName("ViewUtilsKt")

package app.util2

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager2.widget.ViewPager2
import com.galberio.cylador.video.cutout.R
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * For quick click
 */
var <T : View> T.lastClickTime: Long
    get() {
        // Anything other than a stored Long, including no tag, reads as 0.
        val t = this.getTag(R.id.id_single_click)
        return (t as? Long) ?: 0
    }
    /**
     * Without the rename, this setter's JVM signature (View, long) would clash with the top-level
     * setLastClickTime below.
     */
    @JvmName("setLastClickTimeTag")
    set(clickTime) {
        this.setTag(R.id.id_single_click, clickTime)
    }

fun lastClickTime(view: View): Long = view.lastClickTime

/**
 * The extension and the top-level lastClickTime(view) would both compile to a static method taking
 * a View, so one must be renamed.
 */
@JvmName("lastClickTimeOf")
fun View.lastClickTime(): Long = lastClickTime

fun setLastClickTime(view: View, clickTime: Long) {
    view.lastClickTime = clickTime
}

@JvmName("setLastClickTimeOf")
fun View.setLastClickTime(clickTime: Long) {
    lastClickTime = clickTime
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.setVisible(visible: Boolean) {
    if (visible)
        show()
    else hide()
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() = hide()

fun View.visible() = show()
/**
 * Control the fake dragging of a [ViewPager2]
 *
 * @param duration in millis
 * @param interpolator of the animation
 */
fun androidx.viewpager2.widget.ViewPager2.smoothScrollToPage(
    page: Int,
    duration: Long,
    interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
    pageWidth: Int = width
) {
    // Distance in pixels to the target page, negative when going back: pageWidth 1080, from page 0
    // to page 2 gives 2160.
    val pxToDrag: Int = pageWidth * (page - currentItem)
    val animator = ValueAnimator.ofInt(0, pxToDrag)
    var previousValue = 0

    animator.addUpdateListener { valueAnimator ->
        val currentValue = valueAnimator.animatedValue as Int
        // Only the change since the last frame is dragged, so the steps add up to pxToDrag. The
        // sign is negated because dragging content left moves forward.
        val currentPxToDrag = (currentValue - previousValue).toFloat()
        fakeDragBy(-currentPxToDrag)
        previousValue = currentValue
    }

    animator.addListener(object : Animator.AnimatorListener {
        // Android calls onAnimationEnd after a cancel too, so the fake drag started in
        // onAnimationStart is always ended.
        override fun onAnimationEnd(animation: Animator) { endFakeDrag() }
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) { beginFakeDrag() }
    })
    animator.interpolator = interpolator
    animator.duration = duration
    animator.start()
}

fun View.setHeight(height: Int) {
    // Assigning the params back makes the view request a new layout.
    val lp = layoutParams
    lp.height = height
    layoutParams = lp
}

/**
 * 设置view的宽高比
 */
fun View.setAspectRatio(
    widthRatio: Int,
    height: Int,
    parent: ConstraintLayout
) {
    // Copies the parent's current constraints, changes only this view's ratio, for example "16:9",
    // and applies them back. The view needs an id inside that parent.
    val constraintSet = ConstraintSet()
    constraintSet.clone(parent)
    constraintSet.setDimensionRatio(id, "$widthRatio:$height")
    constraintSet.applyTo(parent)
}

/**
 * 支持协程的动画
 *
 * @param duration
 * @param interpolator
 * @param onUpdate
 */
suspend fun animateValue(
    from: Int,
    to: Int,
    duration: Long,
    interpolator: TimeInterpolator? = null,
    onUpdate: ((Int) -> Unit)? = null
) {
    suspendCancellableCoroutine<Unit> { co ->
        val valueAnimator = ValueAnimator.ofInt(from,to)
        var previousValue = -1
        valueAnimator.duration = duration
        valueAnimator.addUpdateListener { animation ->
            (animation.animatedValue as Int).let {
                // Frames that repeat the same integer are not passed to onUpdate.
                if (it != previousValue) {
                    previousValue = it
                    onUpdate?.invoke(it)
                }
            }
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(p0: Animator) {
                // The isActive guard matters because a cancellation that cancels the animator
                // still triggers onAnimationEnd, and a cancelled continuation must not be resumed.
                if (co.isActive) {
                    co.resume(Unit)
                }
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }

            override fun onAnimationStart(p0: Animator) {
            }
        })
        if (interpolator != null) valueAnimator.interpolator = interpolator
        valueAnimator.start()
        co.invokeOnCancellation {
            if (valueAnimator.isRunning)
                valueAnimator.cancel()
        }
    }
}

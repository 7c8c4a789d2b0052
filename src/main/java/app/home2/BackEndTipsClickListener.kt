/*
 * Handles a throttled tap on the back-end tips area by hiding parts of the home fragment's
 * back-end views and then opening AllWorkerActivity.
 */
package app.home2

import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import app.util2.hide
import app.util2.lastClickTime
import app.util2.setLastClickTime
import com.pelvivel.app.cylador.ui.videopreview.AllWorkerActivity

class BackEndTipsClickListener(private val target: View, private val interval: Long, private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // ignore repeated clicks within the interval
        val clickTime = System.currentTimeMillis()
        // Proceeds when more than interval ms passed since the stored click, and always for a
        // Checkable; e.g. interval 500 and last click 1000: a tap at 1400 is dropped, one at 1600
        // passes.
        if (clickTime - lastClickTime(target) > interval || target is Checkable) {
            target.lastClickTime = clickTime
            val frameLayout = target as FrameLayout
            // Without a context nothing is hidden or started, though the click time is already
            // stored.
            fragment.context?.also {
                fragment.binding.apply {
                    // Unless lottieFirst is animating, the count, icon and content are hidden; the
                    // tips card always is.
                    if (!lottieFirst.isAnimating) {
                        tvBackEndCount.hide()
                        ivBackEndReplace.hide()
                        flBackEndContent.hide()
                    }
                    cvBackEndTips.hide()
                }
                AllWorkerActivity.start(it)
            }
        }
    }
}

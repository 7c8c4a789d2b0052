/*
 * Click handler that ignores taps coming too quickly, then hides back-end indicators in the edit
 * activity and opens the worker list screen.
 */
package app.media.deal

import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import app.util2.hide
import app.util2.lastClickTime
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.pelvivel.app.cylador.ui.videopreview.AllWorkerActivity

class MediaEditBackClickListener(
    private val view: View,
    private val clickInterval: Long,
    private val activity: MediaEditActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentClickTime: Long = System.currentTimeMillis()
        val lastClickTime: Long = view.lastClickTime()
        val interval: Long = currentClickTime - lastClickTime
        // A tap counts only once more than clickInterval ms have passed: with clickInterval 500
        // and the last tap at 1000, a tap at 1300 is ignored; Checkable views skip this check.
        if (interval > clickInterval || view is Checkable) {
            // The time is stored only for accepted taps, so an ignored tap does not extend the
            // wait.
            view.lastClickTime = currentClickTime
            view as FrameLayout
            activity.apply {
                // The end-content views stay visible while a back-end make is running. The tips are
                // always hidden.
                if (!viewBinding().lavBackEndMake.isAnimating) {
                    binding.tvBackEndCount.hide()
                    binding.ivBackEndReplace.hide()
                    binding.flBackEndContent.hide()
                }
                binding.llBackEndTips.hide()
                AllWorkerActivity.start(this@apply)
            }
        }
    }

}

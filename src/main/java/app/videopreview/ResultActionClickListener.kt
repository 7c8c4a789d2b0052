/*
 * Handles taps on a result action: once a tap passes the time check, it reports a "save_album"
 * result click to two event reporters. It then branches on the activity's isBackLabelShown()
 * value. A value of 0 starts the save flow through SaveLaunchLambda, and 1 leaves the result
 * screen in a way that depends on the bean's type. Any other value only reports the click.
 */
package app.videopreview

import android.view.View
import android.widget.Checkable
import analytics.EventReporter
import analytics.UmengEventReporter
import app.util2.lastClickTime
import app.util2.setLastClickTime
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.bean.isGif
import com.pelvivel.app.cylador.data.bean.isVideo
import com.pelvivel.app.cylador.ui.main.MainActivity
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import android.content.Intent

class ResultActionClickListener(
    val view: View, val intervalMillis: Long,
    private val activity: VideoManagerActivity, private val bean: WorkerBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // The timestamp read and written belongs to the constructor's view, not the clicked v. For
        // example, with intervalMillis 500, a last click at 1000 and a tap at 1400, the gap is
        // 400, so the tap is ignored.
        if (now - view.lastClickTime() > intervalMillis || view is Checkable) {
            // Only accepted taps store a timestamp, so ignored taps do not extend the window.
            view.lastClickTime = now
            activity.let {
                EventReporter.reportResultClick(
                    it.fromPage, it.sourceId, "save_album"
                )
                UmengEventReporter.reportResultClick(
                    "result_save_click", it.fromPage, it.sourceId, "save_album"
                )
                when (activity.isBackLabelShown()) {
                    0 -> {
                        SaveLaunchLambda(it, bean).invoke()
                    }

                    1 -> it.run {
                        // Videos are animated in, and GIFs just close this screen.
                        if (bean.isVideo()) {
                            animateIn(bean)
                        } else if (bean.isGif()) {
                            finish()
                        } else {
                            // Other types start MainActivity with a marker extra before this
                            // activity finishes.
                            Intent(it, MainActivity::class.java).apply {
                                putExtra("back_to_main", "image_make_to_main")
                                it.startActivity(this)
                            }
                            finish()
                        }
                    }

                    else -> {}
                }
            }

        }
    }
}

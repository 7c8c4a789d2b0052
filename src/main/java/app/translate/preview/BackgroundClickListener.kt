/*
 * Handles a throttled click on an image view in the preview screen. It reports the click and
 * stores a BackgroundActionRunnable as the activity's pending action. It then opens the member
 * screen, or on a low-end device runs that action at once and counts a free trial.
 */
package app.translate.preview

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import analytics.EventReporter
import app.prefs.AppPrefs
import app.util2.AppUtils
import app.util2.lastClickTime
import com.pelvivel.app.cylador.ui.member.MemberActivity
import com.pelvivel.app.cylador.ui.translate.preview.TranPreviewActivity

class BackgroundClickListener(
    val view: View,
    val throttleInterval: Long,
    val activity: TranPreviewActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = view.lastClickTime
        // A click within throttleInterval ms of the last accepted one is dropped. For example,
        // with an interval of 500 and a last click at 1000, a click at 1400 is ignored. Checkable
        // views are never throttled.
        if (currentTime - lastClickTime > throttleInterval || view is Checkable) {
            view.lastClickTime = currentTime
            val binding =
                (view as ImageView)
            EventReporter.reportMemberClick(activity.funcFrom + "_bj_dc")
            activity.pendingRunnable = BackgroundActionRunnable(activity)

            if (!AppUtils.isLowEndDevice()) {
                MemberActivity.start(activity, "tran", activity.funcFrom)
            } else {
                activity.pendingRunnable?.run()
                activity.pendingRunnable = null
                AppPrefs.incrementFreeTrailCount()
            }
        }
    }
}

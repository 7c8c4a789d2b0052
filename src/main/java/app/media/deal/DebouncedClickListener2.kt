/*
 * Handles clicks on the editor's member button. It records a member-click event and stores a
 * pending action on the activity. It then either opens the member page or, on low-end devices,
 * runs that action at once and counts a free trial.
 */
package app.media.deal

import analytics.EventReporter
import android.view.View
import android.widget.Checkable
import app.prefs.AppPrefs
import app.util2.AppUtils
import app.util2.lastClickTime
import com.pelvivel.app.cylador.ui.member.MemberActivity
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.google.android.material.button.MaterialButton

internal class DebouncedClickListener2(
    private val view: View,
    private val minIntervalMillis: Long,
    private val activity: MediaEditActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = view.lastClickTime()
        // Clicks closer together than minIntervalMillis are dropped, but a Checkable view always
        // passes.
        if (currentTime - lastClickTime > minIntervalMillis || view is Checkable) {
            view.lastClickTime = currentTime
            val materialButton = view as MaterialButton
            val activityInstance2 = activity
            EventReporter.reportMemberClick(
                MediaEditActivity.fromFunc(activityInstance2) + "_bj_dc"
            )
            val activityInstance3 = activity
            activityInstance3.pendingRunnable = PendingAccessAction(activityInstance3)
            // The pending runnable stays set when the member page opens, so it is still there when
            // that page returns.
            if (!AppUtils.isLowEndDevice()) {
                val activityInstance4 = activity
                val funcFrom = MediaEditActivity.fromFunc(activityInstance4)
                MemberActivity.start(activityInstance4, "media_edit", funcFrom)
                return
            }

            // On low-end devices the action runs straight away and is cleared, so it cannot run
            // twice, and then the free-trial count goes up.
            activity.pendingRunnable?.run()
            activity.pendingRunnable = null
            AppPrefs.incrementFreeTrailCount()
        }
    }
}

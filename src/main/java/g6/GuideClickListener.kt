package g6

import analytics.EventReporter
import analytics.UmengEventReporter
import android.view.View
import android.widget.Checkable
import com.pelvivel.app.cylador.ui.personedit.PersonPartitionEditActivity
import app.util2.lastClickTime
import java.util.Objects

/**
 * Click handler of the guide button in PersonPartitionEditActivity: opens the
 * tutorial dialog and reports the click. Clicks closer together than [interval]
 * milliseconds are ignored unless the view is [Checkable].
 */
class GuideClickListener(
    private val view: View,
    private val interval: Long,
    private val activity: PersonPartitionEditActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // For example, with interval 500, a click 300 ms after the last accepted one is dropped.
        // The time is stored on the constructor's view, not on v.
        if (currentTimeMillis - view.lastClickTime > interval || view is Checkable) {
            view.lastClickTime = currentTimeMillis
            val dialog = TutorialDialog()
            dialog.setShowListener {
                Objects.requireNonNull(activity)
            }
            dialog.setDismissListener {
                Objects.requireNonNull(activity)
            }
            // The current time is used as the fragment tag, so each show gets a fresh tag.
            dialog.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
            EventReporter.reportClick("person_edit", "guide")
            UmengEventReporter.reportClick("person_edit_guide_click", "person_edit", "guide")
        }
    }
}

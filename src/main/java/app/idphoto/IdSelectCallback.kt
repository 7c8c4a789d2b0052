package app.idphoto

import app.util2.AppUtils
import com.pelvivel.app.cylador.ui.idphoto.IdSelectActivity
import com.pelvivel.app.cylador.ui.member.MemberActivity

/**
 * Runs the ID photo action a page posted. Members run it at once; others go to the member page
 * first, and the screen runs the kept action on resume only once the membership is active.
 */
class IdSelectCallback(private val activity: IdSelectActivity) : (Any?) -> Unit {
    override fun invoke(task: Any?) {
        val action = task as? Runnable ?: return
        if (AppUtils.isFeatureEnabled()) {
            action.run()
        } else {
            activity.pendingAction = action
            // IdSelectActivity.startActivity adds its own source tag to the intent.
            MemberActivity.start(activity, "source", "")
        }
    }
}

/*
 * Handles back presses on MakeResultActivity: once an image has been saved it finishes at once,
 * otherwise it asks through a ConfirmDialog and finishes only on confirm.
 */
package makeresult

import androidx.activity.OnBackPressedCallback
import app.click3.ConfirmDialog
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.result.MakeResultActivity

/**
 * 按返回键的处理回调
 */
class LeaveConfirmBackCallback(
    private val activity: MakeResultActivity
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        // Shared by both paths, so leaving always means finishing the activity.
        val leave = { activity.finish() }
        val state = MakeResultActivity.INITIAL_STATE
        // While savedCount is above zero, the activity closes at once without asking.
        if (activity.viewModel.savedCount.get() > 0) {
            leave()
            return
        }
        ConfirmDialog.newInstance(
            activity.getString(R.string.confirm_to_leave),
            activity.getString(R.string.discard_photo_in_paint_tips),
            activity.getString(R.string.leave),
            activity.getString(R.string.cancel)
        ).apply {
            // Only the confirm action finishes; using the current time as the tag gives each shown
            // dialog its own tag.
            confirmAction = { leave() }
        }.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
    }

}

/*
 * Confirmation callback that shows a progress dialog, deletes the work's database row and then its
 * file, and reports the outcome by toast.
 */
package app.videopreview

import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.db.DB
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import com.pelvivel.app.cylador.widget.ProgressDialogFragment.ProgressDialogManager
import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import java.io.File

class DeleteWorkAction(
    private val activity: VideoManagerActivity,
    private val work: WorkerBean,
    private val dialog: DeleteVideoDialog
) : () -> Unit {

    override fun invoke() {
        ProgressDialogManager.showProgress(activity.supportFragmentManager)
        // The row is removed before the file, so the row is gone even when the file delete fails.
        DB.getInstance().workerDao().delete(work)
        val deleted = File(work.path).delete()
        if (deleted) {
            activity.showToast(dialog.getString(R.string.delete_success_result))
            // The activity is finished only when the file was deleted; on failure it stays open.
            activity.finish()
        } else {
            activity.showToast(dialog.getString(R.string.delete_fail_result))
        }
        // Dismissal runs after both branches.
        ProgressDialogManager.dismissCurrent()
    }
}

/*
 * Throttled click handler that opens a delete-confirmation dialog for one work. It wires the
 * dialog's agree, show and dismiss callbacks before showing it.
 */
package app.videopreview

import android.os.SystemClock
import android.view.View
import android.widget.Checkable
import android.widget.ImageButton
import app.util2.lastClickTime
import app.util2.setLastClickTime
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity

class DeleteWorkClickListener(
    private val view: View,
    private val throttleMillis: Long,
    private val activity: VideoManagerActivity,
    private val work: WorkerBean
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Checkable views skip the throttle; other views ignore clicks within throttleMillis of
        // the last recorded click.
        if (now - lastClickTime(view) <= throttleMillis && view !is Checkable) return
        setLastClickTime(view, now)

        val imageButton = view as ImageButton
        val dialog = DeleteVideoDialog(activity.getString(R.string.confirm_delete_preview_work))
        // The dialog itself goes to the delete action, which reads its result strings through it.
        dialog.setOnAgree(DeleteWorkAction(activity, work, dialog))
        dialog.setShowListener(CancelDialogAction(activity))
        dialog.setDismissListener(DismissDialogAction(activity))

        // The current uptime in milliseconds is used as the fragment tag, so each show gets its
        // own tag.
        dialog.show(activity.supportFragmentManager, SystemClock.uptimeMillis().toString())
    }
}

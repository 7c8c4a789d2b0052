/*
 * Handles a tap on the resource preview's delete control by asking for confirmation and then
 * removing the previewed file. Taps are debounced per view through a time stored on the view. On
 * agreement a progress dialog is shown, the file named by the activity's imageBean url is deleted,
 * a DeleteEvent carrying the delete result is posted, and the activity finishes.
 */
package app.imagepick

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.util2.lastClickTime
import app.util2.AppUtils
import app.util2.setLastClickTime
import app.videopreview.DeleteVideoDialog
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.resourcemanager.ResourcePreviewActivity
import com.pelvivel.app.cylador.widget.ProgressDialogFragment
import event.DeleteEvent
import java.io.File

internal class DeleteClickListener(
    private val view: View,
    private val clickIntervalMs: Long,
    private val activity: ResourcePreviewActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        val lastClickTime = lastClickTime(view)
        // A tap passes only when more than clickIntervalMs has elapsed since the time stored for
        // this view; with 500 ms, taps at 1000 and 1400 let just the first through. Checkable
        // views always pass.
        if (currentClickTime - lastClickTime > clickIntervalMs || view is Checkable) {
            setLastClickTime(view, currentClickTime)
            val deleteItem = view as ImageView

            val text = activity.getString(R.string.confirm_delete_work)

            val deleteVideoDialog = DeleteVideoDialog(text)


            deleteVideoDialog.setOnAgree {
                ProgressDialogFragment.ProgressDialogManager.showProgress(activity.supportFragmentManager)
                val imageBean = activity.imageBean
                imageBean?.url?.let {
                    val deleted = File(it).delete()
                    ProgressDialogFragment.ProgressDialogManager.dismissCurrent()
                    AppUtils.postEvent(DeleteEvent(deleted))
                }
                // The activity finishes whether or not the bean had a url to delete.
                activity.finish()
            }
            deleteVideoDialog.setDismissListener {
            }
            deleteVideoDialog.setShowListener {
            }
            // The current time is used as the fragment tag, so each shown dialog gets its own tag.
            deleteVideoDialog.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        }
    }
}

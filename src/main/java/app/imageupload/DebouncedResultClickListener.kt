package app.imageupload

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.aries.ui.view.radius.RadiusTextView
import com.pelvivel.app.cylador.ui.inpaint.PhotoInPaintActivity
import com.pelvivel.app.cylador.ui.result.MakeResultActivity
import app.util2.lastClickTime as viewLastClickTime
import app.util2.setLastClickTime

/**
 * Opens MakeResultActivity with the current image and the history entry at historyIndex. Clicks within
 * lastClickTime ms of the previous one are dropped, except on Checkable views.
 */
class DebouncedResultClickListener(
    private val view: View,
    private val lastClickTime: Long,
    private val activity: PhotoInPaintActivity
): View.OnClickListener {

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        val viewLastClickTime = view.viewLastClickTime
        val elapsed = currentTimeMillis - viewLastClickTime
        if (elapsed > lastClickTime || view is Checkable) {
            // Stored before launching, so a second tap during the launch is ignored.
            view.setLastClickTime(currentTimeMillis)

            val binding = view as RadiusTextView
            var sourcePhotoUrl: String
            var comparePhotoUrl: String
            // imagePath must hold a non-null String, or the cast throws.
            sourcePhotoUrl = activity.imagePath as String
            // historyIndex must be a valid index into pathHistory.
            comparePhotoUrl = activity.pathHistory[activity.historyIndex]

            val context = activity
            val intent = Intent(context, MakeResultActivity::class.java)
            if (context !is Activity) {
                // requires a new task to start the activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            intent.putExtra("source_photo_url", sourcePhotoUrl)
            intent.putExtra("compare_photo_url", comparePhotoUrl)
            intent.putExtra("param_from", "paint")
            context.startActivity(intent)
        }
    }
}

package app.tellaza

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import app.util2.setLastClickTime
import com.pelvivel.app.cylador.ui.video.make.VideoMakeActivity

/**
 * The toolbar back button of VideoMakeActivity: goes through onBackPressed, so the cancel dialog
 * asks first.
 */
class DebouncedClickListener(
    private val view: View,
    private val intervalMillis: Long,
    private val activity: VideoMakeActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime(view) > intervalMillis || view is Checkable) {
            setLastClickTime(view, currentTimeMillis)
            activity.onBackPressed()
        }
    }
}

package edit

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

/**
 * Bottom menu "cutout": picks a picture to cut out and add as a sticker.
 */
class MenuCutoutClickListener(
    private val view: View,
    private val interval: Long,
    private val activity: MediaEditActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // Clicks within interval ms of the last accepted one are dropped; Checkable views always
        // pass.
        if (now - view.lastClickTime > interval || view is Checkable) {
            view.lastClickTime = now
            // The picked pictures are cut out and come back as new stickers.
            MediaEditActivity.openMediaPicker(activity)
        }
    }
}

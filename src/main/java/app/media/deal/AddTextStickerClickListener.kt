/*
 * Adds an empty text sticker to the activity's sticker view when clicked, then posts a
 * DealClickAction on that view to run 300 ms later.
 */
package app.media.deal

import android.view.View
import android.widget.Checkable
import app.sticker.TextSticker2
import app.util2.lastClickTime
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

class AddTextStickerClickListener(
    private val view: View,
    private val intervalMillis: Long,
    private val activity: MediaEditActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // A click within intervalMillis of the last accepted one is ignored, except that a
        // Checkable view always passes.
        if (currentTime - view.lastClickTime() > intervalMillis || view is Checkable) {
            view.lastClickTime = currentTime
            val textSticker = TextSticker2(activity).apply {
                style.setText("")
                render()
            }
            activity.binding.svDorleBex.addSticker(textSticker)
            activity.binding.svDorleBex.postDelayed(DealClickAction(activity), 300)
        }
    }
}

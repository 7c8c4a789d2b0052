/*
 * Forwards clicks on target to the activity's sticker menu handler, dropping repeats within
 * interval milliseconds unless target is Checkable.
 */
package app.media.deal

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

class DebouncedClickListener3(
    private val target: View,
    private val interval: Long,
    private val listener: MediaEditActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Example: with interval 500, a last accepted click at 1000 and a click at 1400, the gap
        // is 400, not above 500, so the click is dropped; a Checkable target always passes.
        val x = (currentTimeMillis - target.lastClickTime) > interval || target is Checkable
        if(x){
            target.lastClickTime = currentTimeMillis
            listener.onStickerMenuClick(listener.viewBinding().stickerMenu.id)
            // DorleBexRunnable runs 300 ms after the sticker menu click is handled.
            listener.viewBinding().svDorleBex.postDelayed(DorleBexRunnable(listener), 300)
        }
    }

}

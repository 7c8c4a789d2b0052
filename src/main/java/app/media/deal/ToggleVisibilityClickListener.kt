/*
 * Debounced click handler. It shows the sticker panel when the watched view is not visible and
 * hides it otherwise, and it flips the visibility of the mask.
 */
package app.media.deal

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import app.util2.setVisible
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

/**
 * 点击时（带防抖）按被点视图的显隐设置贴纸面板的显隐，并切换另一视图的显隐。
 */
class ToggleVisibilityClickListener(
    private val view: View,
    private val intervalMillis: Long,
    private val activity: MediaEditActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Checkable views skip the interval check. With a 300 ms interval, a click 200 ms after
        // the last accepted one is ignored.
        if (now - view.lastClickTime > intervalMillis || view is Checkable) {
            view.lastClickTime = now
            val primary = view
            activity.viewBinding().clResultChangeStickers.setVisible(primary.visibility != View.VISIBLE)
            activity.viewBinding().stickersMask.setVisible(activity.viewBinding().stickersMask.visibility != View.VISIBLE)
        }
    }
}

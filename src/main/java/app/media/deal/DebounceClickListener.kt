package app.media.deal

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime

/**
 * Sound button of a sticker-list row: passes the row's item to [onClick], dropping clicks within
 * [interval] ms of the last accepted one (Checkable views always pass).
 */
class DebounceClickListener(
    private val view: View,
    private val interval: Long,
    private val onClick: ((StickerBean) -> Unit)?,
    private val item: StickerBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - view.lastClickTime > interval || view is Checkable) {
            view.lastClickTime = now
            onClick?.invoke(item)
        }
    }
}

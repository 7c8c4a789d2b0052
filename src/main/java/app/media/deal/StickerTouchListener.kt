/*
 * On touch down, a DrawableSticker2 that is the view's selected sticker has its selection toggled,
 * and the sticker adapter is rebound with the full sticker list; move and up do nothing.
 */
package app.media.deal

import android.view.MotionEvent
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.xiaopo.flying.sticker.StickerView
import app.sticker.DrawableSticker2
import app.touch.StickerTouchListener as StickerViewListener

class StickerTouchListener(private val activity: MediaEditActivity) :
    StickerViewListener {

    override fun onTouchDown(stickerView: StickerView, event: MotionEvent) {
        val stickers = stickerView.stickers

        val sticker = stickerView.selectSticker
        // A null selection or any other sticker type leaves both the selection and the adapter
        // untouched.
        if (sticker is DrawableSticker2) {
            MediaEditActivity.toggleStickerSelection(activity, sticker, stickers)
            // If the adapter is null, the rebinding is skipped.
            activity.stickerAdapter?.bindStickers(stickers)
        }
    }

    override fun onTouchMove(stickerView: StickerView, event: MotionEvent) {}

    override fun onTouchUp(stickerView: StickerView, event: MotionEvent) {}
}

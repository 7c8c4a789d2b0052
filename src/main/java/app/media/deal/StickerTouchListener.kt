package app.media.deal

import android.view.MotionEvent
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.xiaopo.flying.sticker.StickerView
import app.sticker.DrawableSticker2
import stickerevent.StickerViewListener

class StickerTouchListener(private val activity: MediaEditActivity) :
    StickerViewListener {

    /**
     * A null view is ignored.
     */
    override fun onTouchDown(stickerView: StickerView?, event: MotionEvent?) {
        if (stickerView != null) {
            val stickers = stickerView.stickers

            val sticker = stickerView.selectSticker
            // Only DrawableSticker2 selections update the text selection and the adapter. Both
            // receive the same full sticker list.
            if (sticker is DrawableSticker2) {
                activity.updateTextSelection(sticker, stickers)
                activity.stickerAdapter.updateStickers(stickers)
            }
        }
    }
}

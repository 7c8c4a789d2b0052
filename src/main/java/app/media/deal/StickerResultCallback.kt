package app.media.deal

import app.sticker.DrawableSticker
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

class StickerResultCallback(private val activity: MediaEditActivity) : (Result<DrawableSticker>) -> Unit {
    override fun invoke(result: Result<DrawableSticker>) {
        // Failures are dropped silently, and a success holding null adds no sticker either.
        if (result.isSuccess) {
            val drawableSticker = result.getOrNull() ?: return
            activity.binding.stickerView.a(drawableSticker)
        }
    }
}

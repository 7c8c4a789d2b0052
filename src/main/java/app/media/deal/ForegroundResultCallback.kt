package app.media.deal

import app.sticker.DrawableSticker
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

class ForegroundResultCallback(private val activity: MediaEditActivity) : (Result<DrawableSticker>) -> Unit {
    override fun invoke(result: Result<DrawableSticker>) {
        // Failures return early, and a null success value also leaves the sticker view unchanged.
        if (!result.isSuccess) return
        result.getOrNull()?.let { drawable ->
            activity.binding.stickerView.a(drawable)
        }
    }
}

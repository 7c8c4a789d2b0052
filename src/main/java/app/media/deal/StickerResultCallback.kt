/*
 * Adds a successfully loaded sticker to the editor's sticker view. A failed result or a success
 * carrying null is ignored.
 */
package app.media.deal

import app.sticker.Sticker
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

class StickerResultCallback(private val activity: MediaEditActivity) : (Result<Sticker>) -> Unit {
    override fun invoke(result: Result<Sticker>) {
        if (result.isSuccess) {
            val drawableSticker = result.getOrNull() ?: return
            activity.viewBinding().svDorleBex.addSticker(drawableSticker)
        }
    }
}

/*
 * Adds a successfully loaded sticker to the editor's sticker view. A failure or a null success
 * value is ignored silently.
 */
package app.media.deal

import app.sticker.Sticker
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

class ForegroundResultCallback(private val activity: MediaEditActivity) : (Result<Sticker>) -> Unit {
    override fun invoke(result: Result<Sticker>) {
        if (!result.isSuccess) return
        result.getOrNull()?.let { drawable ->
            activity.viewBinding().svDorleBex.addSticker(drawable)
        }
    }
}

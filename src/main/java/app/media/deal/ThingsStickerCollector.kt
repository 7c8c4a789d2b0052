/*
 * Turns each ThingsBean into a type-3 DrawableSticker built from the image file at imagePath, with
 * the bean's faceMatting as data and compressOriginalMatt as extraData, and passes it on to
 * stickerCollector.
 */
package app.media.deal

import android.content.Context
import android.graphics.BitmapFactory
import androidx.core.graphics.drawable.toDrawable
import com.pelvivel.app.cylador.data.bean.ThingsBean
import app.sticker.DrawableSticker
import app.sticker.Sticker
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

class ThingsStickerCollector(
    private val stickerCollector: FlowCollector<Sticker>,
    private val context: Context,
    private val imagePath: String
) : FlowCollector<ThingsBean> {

    override suspend fun emit(value: ThingsBean) {
        // If the file cannot be decoded, emit returns without forwarding anything for that bean.
        val imgDrawable = (BitmapFactory.decodeFile(File(imagePath).path) ?: return).toDrawable(context.resources)
        val sticker: Sticker = DrawableSticker(imgDrawable, 3).apply {
            data = value.faceMatting
            extraData = value.compressOriginalMatt
        }
        stickerCollector.emit(
            sticker
        )
    }

}

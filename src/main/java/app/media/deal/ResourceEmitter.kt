/*
 * Wraps a downstream collector so that each upstream item becomes a DrawableSticker of the mask
 * image. The sticker carries the item's face matting and compressed matte data before being
 * forwarded.
 */
package app.media.deal

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import app.sticker.DrawableSticker
import app.sticker.Sticker
import com.pelvivel.app.cylador.data.bean.ResourceBean
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

class ResourceEmitter <T>(private val downstream: FlowCollector<Sticker>,
                          private val context: Context,
                          private val maskFilePath: String) : FlowCollector<T> {
    override suspend fun emit(resourceBean: T) {
        // An unchecked cast: an item that is not a ResourceBean throws ClassCastException.
        val resource = resourceBean as ResourceBean

        // The mask file is decoded again on every emit.
        val maskDrawable = DrawableSticker(
            BitmapDrawable(
                context.resources,
                BitmapFactory.decodeFile(File(maskFilePath).path)
            )
        )

        maskDrawable.data = resource.faceMatting

        maskDrawable.extraData = resource.compressOriginalMatt

        downstream.emit(maskDrawable)
    }

}

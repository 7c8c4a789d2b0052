/*
 * Wraps a bitmap and its matrix: size comes from the original, while getBitmap returns a mutable
 * ARGB_8888 copy made at construction.
 */
package app.cylador.render

import android.graphics.Bitmap
import android.graphics.Matrix

open class BitmapSource(
    imageBitmap: Bitmap,
    val matrix: Matrix
) : UptimeIdItem() {
    val sourceBitmap = imageBitmap
    val copiedBitmap: Bitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true)

    override fun getSize(): Pair<Int, Int> =
        sourceBitmap.width to sourceBitmap.height


    override fun getBitmap(): Bitmap = copiedBitmap
}

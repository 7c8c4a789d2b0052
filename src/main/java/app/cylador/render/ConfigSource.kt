/*
 * Carries a TextStyle and a matrix but no pixels, so size reports -1 by -1 and getBitmap returns
 * null.
 */
package app.cylador.render

import android.graphics.Bitmap
import android.graphics.Matrix
import app.sticker.TextStyle

class ConfigSource(
    val config: TextStyle,
    val matrix: Matrix
) : UptimeIdItem() {

    override fun getSize(): Pair<Int, Int> {
        return -1 to -1
    }

    override fun getBitmap(): Bitmap? = null
}

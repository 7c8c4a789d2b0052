/*
 * Bitmap source for a foreground picture, starting from an identity matrix.
 */
package app.cylador.render

import android.graphics.Bitmap
import android.graphics.Matrix

class ForegroundLayer(foregroundBitmap: Bitmap) :
    BitmapSource(foregroundBitmap, Matrix())

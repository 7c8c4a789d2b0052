/*
 * Bitmap source for a background picture, starting from an identity matrix.
 */
package app.cylador.render

import android.graphics.Bitmap
import android.graphics.Matrix

class BackgroundLayer(backgroundBitmap: Bitmap) :
    BitmapSource(backgroundBitmap, Matrix())

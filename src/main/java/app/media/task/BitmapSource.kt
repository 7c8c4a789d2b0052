package app.media.task

import android.graphics.Bitmap
import android.graphics.Matrix
import serialization.ConfigField

/**
 * Holds the bitmap in memory; its type is always BitmapType.
 */
class BitmapSource(
    @ConfigField("sourceBitmap")
    val sourceBitmap: Bitmap,
    @ConfigField("matrix")
    val matrix: Matrix,
    @ConfigField("mirror")
    val mirror: Boolean
) : SourceItem(SourceType.BitmapType)

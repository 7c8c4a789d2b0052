/*
 * Describes one bitmap layer for a render: the image, its placement matrix and a mirror flag,
 * tagged BitmapType.
 */
package app.media.task

import android.graphics.Bitmap
import android.graphics.Matrix
import com.google.gson.annotations.SerializedName

class BitmapSource(
    @SerializedName("sourceBitmap")
    val sourceBitmap: Bitmap,
    @SerializedName("matrix")
    val matrix: Matrix,
    @SerializedName("mirror")
    val mirror: Boolean
) : SourceItem(SourceType.BitmapType)

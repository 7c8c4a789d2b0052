/*
 * Loads two images for a CompareView, gives them the same height by scaling the taller one to the
 * other's exact width and height, rounds their corners and then refreshes the view.
 */
package makeresult

import android.graphics.Bitmap
import app.util2.ShimmerPlaceholders.runWithTransform
import com.pelvivel.app.cylador.widget.CompareView

/**
 * 加载对比图片上下文
 */
class LoadCompareBitmapsCoroutine(
    private val firstPath: String?,
    private val secondPath: String?,
    private val compareView: CompareView
) {

    /**
     * 执行加载对比图
     */
    suspend fun invoke() {

        // Both paths must be non-null, since !! throws otherwise; a null bitmap from either load
        // ends the call with the view unchanged.
        val sourceBitmap = runWithTransform(firstPath!!) as Bitmap?
        val compareBitmap = runWithTransform(secondPath!!) as Bitmap?
        if (sourceBitmap == null || compareBitmap == null) {
            return
        }
        val sourceHeight = sourceBitmap.height
        val sourceWidth = sourceBitmap.width
        val compareHeight = compareBitmap.height
        val compareWidth = compareBitmap.width
        when {
            // Only heights are compared: a 1000x2000 source against a 500x1000 compare image is
            // scaled to 500x1000. With equal heights nothing is scaled, even if the widths differ.
            // Scaling uses no filtering.
            sourceHeight > compareHeight -> {
                compareView.sourceBitmap =
                    compareView.roundCorners(
                        Bitmap.createScaledBitmap(
                            sourceBitmap,
                            compareWidth,
                            compareHeight,
                            false
                        )
                    )
                compareView.compareBitmap = compareView.roundCorners(compareBitmap)
            }

            sourceHeight < compareHeight -> {
                compareView.sourceBitmap = compareView.roundCorners(sourceBitmap)
                compareView.compareBitmap =
                    compareView.roundCorners(
                        Bitmap.createScaledBitmap(
                            compareBitmap,
                            sourceWidth,
                            sourceHeight,
                            false
                        )
                    )
            }
            else -> {
                compareView.sourceBitmap = compareView.roundCorners(sourceBitmap)
                compareView.compareBitmap = compareView.roundCorners(compareBitmap)
            }
        }
        // Runs after both bitmaps are assigned, so the view works from the new pair.
        compareView.updateMatrices()
        compareView.invalidateSafely()
        compareView.stopAnimation()
    }
}

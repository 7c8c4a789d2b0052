/*
 * Loads the photo at photoUrl through ShimmerPlaceholders. If a bitmap comes back, it is scaled to
 * the activity's view size and shown in the zoom view with a blank ARGB_8888 cutout layer and no
 * strokes, and the Pre and Next buttons are enabled from historyIndex. A null result leaves the
 * view and buttons unchanged.
 */
package app.imageupload

import android.graphics.Bitmap
import com.pelvivel.app.cylador.ui.inpaint.PhotoInPaintActivity
import app.util2.ShimmerPlaceholders
import app.util2.toTargetWidthAndHeightBitmap

class CutoutBitmapLoader(
    private val photoUrl: String?,
    private val activity: PhotoInPaintActivity
) {
    suspend fun load() {
        val bf = ShimmerPlaceholders.runWithTransform(photoUrl) as Bitmap?
        bf?.run {
            val src = activity.binding.drawZoomImageView
            val fittedBitmap = toTargetWidthAndHeightBitmap(activity.viewWidth, activity.viewHeight)
            src.setImageBitmap(fittedBitmap)
            // The cutout layer takes the fitted bitmap's size, so both layers have the same pixel
            // dimensions.
            val cutoutBitmap = Bitmap.createBitmap(fittedBitmap.width, fittedBitmap.height, Bitmap.Config.ARGB_8888)
            src.setCutoutBitmap(cutoutBitmap)
            // Strokes from an earlier image are dropped and drawIndex restarts at 0.
            src.drawPaths.clear()
            src.drawPoints.clear()
            src.drawIndex = 0
            src.invalidate()

            // Next is enabled only if a later history entry exists. For example, with size 3 it is
            // on at historyIndex 1 and off at historyIndex 2.
            val hasLaterEntry = (activity.historyIndex < activity.pathHistory.size - 1)
            activity.binding.ivNext.isEnabled = hasLaterEntry
            // Pre is on from historyIndex 1 up; at 0 there is no earlier entry.
            activity.binding.ivPre.isEnabled = activity.historyIndex > 0
        }
    }
}

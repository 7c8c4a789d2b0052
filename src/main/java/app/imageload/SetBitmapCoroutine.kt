/*
 * Passes a possibly null bitmap to the fragment binding's faceView; LoadBitmapCoroutine calls it
 * on the main thread.
 */
package app.imageload

import android.graphics.Bitmap

class SetBitmapCoroutine(
    private val fragment: DetectFragment,
    private val bitmap: Bitmap?
) {
    operator fun invoke() {
        fragment.binding.faceView.setSource(bitmap)
    }
}

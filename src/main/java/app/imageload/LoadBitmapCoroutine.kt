/*
 * Decodes the image behind a uri, rotates it upright by its orientation, and shows it in the
 * fragment's face view on the main thread.
 */
package app.imageload

import android.graphics.BitmapFactory
import android.net.Uri
import app.imageutil.ImageRotator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadBitmapCoroutine(
    private val uri:Uri,
    private val fragment: DetectFragment
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // The content resolver is tried first. Orientation is read from one stream, and the pixels
        // are decoded from a second, fresh stream.
        val bitmap = try {
            val stream = fragment.requireContext().contentResolver.openInputStream(uri)
            val deg = ImageRotator.getOrientation(stream)
            stream?.close()
            val ins = fragment.requireContext().contentResolver.openInputStream(uri)
            val bm = BitmapFactory.decodeStream(ins)
            ins?.close()
            if (deg != 0) {
                ImageRotator.rotateBitmap(bm, deg)
            } else {
                bm
            }
        }catch (e:Exception){
            e.printStackTrace()
            val bm = BitmapFactory.decodeFile(uri.toString())
            val deg = ImageRotator.getOrientation(fragment.requireContext(), uri.toString())
            if (deg != 0) {
                ImageRotator.rotateBitmap(bm, deg)
            } else {
                bm
            }
        }

        // The bitmap is set on Dispatchers.Main because SetBitmapCoroutine updates the fragment's
        // binding.
        withContext(Dispatchers.Main) {
            SetBitmapCoroutine(fragment, bitmap).invoke()
        }
    }
}

package g6

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Files of the person edit screen.
 */
class PersonEditViewModel : ViewModel() {

    /**
     * Writes [bitmap] as a new PNG in [dir] and returns its path: the whole edited picture, or with
     * [isSource] its part cropped to what is left. A picture erased to nothing has no part left and
     * is written as one transparent pixel.
     */
    suspend fun cacheCrop(dir: String, bitmap: Bitmap?, isSource: Boolean): String = withContext(Dispatchers.IO) {
        val file = File(dir, "${System.currentTimeMillis()}${if (isSource) "_crop" else ""}.png")
        file.parentFile?.mkdirs()
        val picture = bitmap ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        file.path
    }
}

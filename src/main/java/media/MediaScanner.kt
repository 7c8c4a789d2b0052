package media

import android.content.Context
import android.media.MediaScannerConnection

/**
 * Asks the media scanner to add a saved file to the shared media collections, so galleries show
 * it. A null or empty path is ignored.
 */
object MediaScanner {

    @JvmStatic
    fun scanFile(context: Context, path: String?) {
        if (path.isNullOrEmpty()) return
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }
}

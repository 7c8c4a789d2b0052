/*
 * Copies the content behind a Uri into cacheDir, naming the file with the MD5 hex of its bytes.
 * Identical content therefore maps to one file and is written only once. It runs on Dispatchers.IO
 * and returns null when the resolver opens no stream.
 */
package app.util2

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.webkit.MimeTypeMap

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.ByteString.Companion.toByteString

object UriFileSaver {

    suspend fun saveUriToFile(uri: Uri, context: Context, cacheDir: String, ): File? =
        withContext(Dispatchers.IO) {
            val mimeType = context.contentResolver.getType(uri)
            // The extension comes from the resolver's MIME type. It ends up either empty or
            // dot-prefixed, for example ".mp4".
            var ext: String? = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
            if (TextUtils.isEmpty(ext) && mimeType != null) { //拿不到后缀使用mimeType type如: video/mp4 拼接为后缀
                if (mimeType.contains("/")) {
                    ext = mimeType.split("/")[1]
                }
            }
            if (TextUtils.isEmpty(ext)) {
                ext = ""
            }
            if (!TextUtils.isEmpty(ext)) {
                ext = ".$ext"
            }
            val input = context.contentResolver.openInputStream(uri)
            var saveFile: File? = null
            input?.let {
                // The whole content is read into memory at once. cacheDir is not created here, so
                // it must already exist.
                val contentByteArray = it.readBytes()
                val keyName = contentByteArray.toByteString().md5().hex() + ext
                val dir = File(cacheDir)
                saveFile = File(dir, keyName)
                if (saveFile?.exists() != true) {
                    saveFile?.writeBytes(contentByteArray)
                }
                it.close()
            }
            return@withContext saveFile
        }

}

package media

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File

/**
 * Creates new entries in the shared picture and video collections, to be written through the
 * returned content Uri.
 */
object MediaStoreUtils {

    /**
     * A new picture entry of [mimeType] in Pictures. An empty [name] gets a time-based name.
     */
    @JvmStatic
    fun createImageUri(context: Context, name: String, mimeType: String): Uri {
        return insert(
            context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_PICTURES,
            name, mimeType
        )
    }

    /**
     * A new video entry of [mimeType] in Movies. An empty [name] gets a time-based name.
     */
    @JvmStatic
    fun createVideoUri(context: Context, name: String, mimeType: String): Uri {
        return insert(
            context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES,
            name, mimeType
        )
    }

    private fun insert(context: Context, collection: Uri, directory: String, name: String, mimeType: String): Uri {
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: ""
        val displayName = if (name.isEmpty()) {
            System.currentTimeMillis().toString() + if (extension.isEmpty()) "" else ".$extension"
        } else {
            name
        }
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, directory)
            } else {
                @Suppress("DEPRECATION")
                val dir = Environment.getExternalStoragePublicDirectory(directory)
                dir.mkdirs()
                @Suppress("DEPRECATION")
                put(MediaStore.MediaColumns.DATA, File(dir, displayName).path)
            }
        }
        return context.contentResolver.insert(collection, values)
            ?: throw IllegalStateException("MediaStore refused a new entry for $displayName")
    }
}

package app.storage

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import app.util2.AppUtils
import app.util2.UriFileSaver
import java.io.File
import java.io.InputStream
import java.io.OutputStream

object ContentUriResolver {

    /**
     * Absolute path of relativePath + suffix + "." + ext under the app's external files folder (the
     * internal files folder when there is none). Missing parent folders are created.
     */
    fun buildPath(context: Context, relativePath: String, suffix: String, ext: String): String {
        val root = context.getExternalFilesDir(null) ?: context.filesDir
        val file = File(root, "$relativePath$suffix.$ext")
        file.parentFile?.mkdirs()
        return file.absolutePath
    }

    /**
     * Copies everything from input to output and closes both. False when there is no input or the
     * copy fails.
     */
    fun copy(input: InputStream?, output: OutputStream): Boolean {
        if (input == null) {
            output.close()
            return false
        }
        return try {
            input.use { source -> output.use { target -> source.copyTo(target) } }
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Local file path of [uri]: a file uri gives its own path; any other uri (content://) is copied
     * once into the select-copy folder (see UriFileSaver) and that copy's path is returned. Null
     * when the uri cannot be read.
     */
    suspend fun resolvePath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            return uri.path
        }
        return UriFileSaver.saveUriToFile(uri, context, AppUtils.getSelectCopyDir(context))?.path
    }
}

package app.file

import java.io.File

/**
 * File checks shared by the pickers and the result screens.
 */
object FileUtils {
    /**
     * True when path names an existing, non-empty regular file.
     */
    @JvmStatic
    fun isValidFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        return file.exists() && file.isFile && file.length() > 0
    }

    /**
     * True when path names an existing file or directory.
     */
    @JvmStatic
    fun exists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()
}

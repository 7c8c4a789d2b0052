package app.filecopy

import java.io.File

object FileCopyHelper {

    /**
     * True for a visible regular file with a picture extension (png, jpg, jpeg, webp), the kinds
     * the face folders hold.
     */
    @JvmStatic
    fun isImageFile(file: File): Boolean {
        if (!file.isFile || file.isHidden) return false
        return when (file.extension.lowercase()) {
            "png", "jpg", "jpeg", "webp" -> true
            else -> false
        }
    }
}

/*
 * Maps a File to its path string as a plain function value.
 */
package app.media.deal

import java.io.File

object FilePathMapper : (File) -> String {
    override fun invoke(file: File): String {
        return file.path
    }
}

/*
 * Accepts only directories whose path string differs from the excluded file's path string.
 */
package app.media.deal

import java.io.File

class ExcludeDirectoryFilter(private val excludedFile: File) : (File) -> Boolean {
    override fun invoke(file: File): Boolean {
        return file.isDirectory && file.path != excludedFile.path
    }
}

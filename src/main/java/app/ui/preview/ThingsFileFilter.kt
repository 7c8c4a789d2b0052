package app.ui.preview

import java.io.File

/**
 * Orders the saved face files newest first by modification time, so the latest one leads the
 * list and is selected.
 */
class ThingsFileFilter : Comparator<File> {
    override fun compare(file1: File, file2: File): Int = file2.lastModified().compareTo(file1.lastModified())
}

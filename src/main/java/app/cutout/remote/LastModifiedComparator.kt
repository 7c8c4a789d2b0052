/*
 * Orders files by last-modified time, oldest first; equal times compare as equal.
 */
package app.cutout.remote

import java.io.File

class LastModifiedComparator : Comparator<File> {
    override fun compare(file1: File, file2: File): Int = compareValues(file1.lastModified(), file2.lastModified())
}

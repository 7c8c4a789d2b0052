/*
 * Pairs a file's path with its last-modified epoch millis, which is 0 for a missing file.
 */
package app.media.deal

import java.io.File

object FilePathTimestamp : (File) -> Pair<String, Long> {
    override fun invoke(file: File): Pair<String, Long> {
        return Pair(file.path, file.lastModified())
    }
}

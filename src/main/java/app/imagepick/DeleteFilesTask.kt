/*
 * Deletes every file named in a comma-separated path string.
 */
package app.imagepick

import java.io.File

class DeleteFilesTask(private val paths: String) {
    fun run() {
        paths.split(",").map { File(it) }.forEach { it.delete() }
    }
}

/*
 * Pairs a file's path with its lastModified millis, 0 when unreadable.
 */
package app.dorlebex.live

import java.io.File

val FilePathTimeMapper: (File) -> Pair<String, Long> = {
    it.path to it.lastModified()
}

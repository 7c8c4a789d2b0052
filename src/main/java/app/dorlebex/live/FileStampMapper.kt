/*
 * Maps a file to its path and lastModified millis, 0 if missing.
 */
package app.dorlebex.live

import java.io.File

val FileStampMapper:(File)->Pair<String,Long> = {
    it.path to it.lastModified()
}

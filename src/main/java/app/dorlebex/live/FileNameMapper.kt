package app.dorlebex.live

import java.io.File

/**
 * Keeps regular files only, so the walked folder itself (walk yields it first) is dropped.
 */
val FileNameMapper: (File) -> Boolean = {
    it.isFile
}

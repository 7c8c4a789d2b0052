package app.dorlebex.live

import java.io.File

/**
 * Same filter as FileNameMapper: keeps regular files, so the walked folder itself is dropped.
 */
val FileKeyMapper: (File) -> Boolean = {
    it.isFile
}

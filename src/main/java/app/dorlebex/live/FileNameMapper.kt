package app.dorlebex.live

import app.filecopy.CropResultCache
import java.io.File

/**
 * Maps each file through CropResultCache.fromFile with the literal string "it".
 */
val FileNameMapper: (File) -> Any = {
    CropResultCache.fromFile(it, "it")
}

package app.dorlebex.live

import app.filecopy.CropResultCache
import java.io.File

/**
 * Same mapping as FileNameMapper: CropResultCache.fromFile with the literal "it".
 */
val FileKeyMapper: (File) -> Any = {
    CropResultCache.fromFile(it, "it")
}

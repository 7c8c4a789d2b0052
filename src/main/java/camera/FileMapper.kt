/*
 * Passes each file to CropResultCache.resolve together with the literal string "it".
 */
package camera

import app.filecopy.CropResultCache
import java.io.File

object FileMapper : (File) -> Any? {

    override fun invoke(it: File): Any? = CropResultCache.resolve(it, "it")
}

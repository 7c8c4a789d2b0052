package app.media.deal

import filecopy.FileCopyHelper
import java.io.File

/**
 * Stateless, so one shared instance serves every caller.
 */
object FilePathMapper : (File) -> String {
    override fun invoke(file: File): String {
        return FileCopyHelper.checkedPath(file, "it")
    }
}

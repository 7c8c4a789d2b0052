package app.render3

import filecopy.FileCopier
import java.io.File

/**
 * File filter used to count frame files; FileCopier.check decides.
 */
object FileMapper : (File) -> Boolean {

    override fun invoke(file: File): Boolean = FileCopier.check(file, "it")
}

package app.render3

import java.io.File

/**
 * File filter used to count frame files: regular files only (the walk also yields the folder).
 */
object RegularFileFilter : (File) -> Boolean {

    override fun invoke(file: File): Boolean = file.isFile
}

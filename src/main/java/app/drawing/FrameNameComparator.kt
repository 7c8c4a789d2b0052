/*
 * Orders frame files by the number before the first dot, so 2 sorts before 10; a non-numeric
 * prefix throws.
 */
package app.drawing

import java.io.File

class FrameNameComparator : Comparator<File> {

    override fun compare(a: File, b: File): Int {
        val aIndex = a.name.split(".")[0].toLong()
        val bIndex = b.name.split(".")[0].toLong()
        return aIndex.compareTo(bIndex)
    }
}

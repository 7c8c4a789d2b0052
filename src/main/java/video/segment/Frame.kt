/*
 * Holds an integer name, a possibly null bitmap and an end flag.
 */
package video.segment

import android.graphics.Bitmap

data class Frame(val name: Int, val bitmap: Bitmap?, val end: Boolean) {

    override fun toString(): String = "BitmapWrapper(name=$name, bitmap=$bitmap, end=$end)"
}

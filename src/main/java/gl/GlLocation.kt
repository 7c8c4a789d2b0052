/*
 * Looks up an attribute or uniform location in a GL program by name, and throws at construction if
 * the name cannot be found.
 */
package gl

import android.opengl.GLES20
import android.util.Log
import app.enums.GlTypes

class GlLocation(program: Int, type: Int, label: String) {
    val location: Int
    val handle: Int

    init {
        // GlTypes.ordinal(type) selects the lookup: 0 for an attribute, 1 for a uniform
        location = when (GlTypes.ordinal(type)) {
            0 -> GLES20.glGetAttribLocation(program, label)
            1 -> GLES20.glGetUniformLocation(program, label)
            else -> throw NoWhenBranchMatchedException()
        }
        // GL returns -1 for a name it does not know. The error is logged and then thrown.
        if (location < 0) {
            val message = "Unable to locate $label in program"
            Log.e("Egloo", message)
            throw RuntimeException(message)
        }
        handle = location
    }
}

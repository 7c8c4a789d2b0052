package app.gl

import android.opengl.GLES20

object GlUtil {

    /**
     * Throws when the GL error flag is set, naming the operation and the error code, for example
     * "glGenTextures: glError 0x502". Reading the flag also clears it.
     */
    @JvmStatic
    fun checkGlError(op: String) {
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) {
            throw RuntimeException("$op: glError 0x${Integer.toHexString(error)}")
        }
    }
}

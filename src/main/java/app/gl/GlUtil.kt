package app.gl

import android.opengl.GLES20
import android.opengl.Matrix

object GlUtil {

    /** The 4x4 identity matrix in column-major order; copy it before changing it. */
    @JvmField
    val IDENTITY_MATRIX: FloatArray = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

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

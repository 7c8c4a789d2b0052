/*
 * Creates and compiles one GL shader from source and exposes its id. If compilation fails, the
 * shader is deleted and an exception is thrown with the info log and the source.
 */
package gl

import android.opengl.GLES20
import app.gl.GlUtil
import coroutines.GlConstants

class GlShader(type: Int, source: String) {
    val shaderId: Int

    init {
        shaderId = GLES20.glCreateShader(type)
        GlUtil.checkGlError("glCreateShader type=$type")
        GLES20.glShaderSource(shaderId, source)
        GLES20.glCompileShader(shaderId)
        val compiled = IntArray(1)
        GLES20.glGetShaderiv(shaderId, GlConstants.GL_COMPILE_STATUS, compiled, 0)
        // A status of 0 means compilation failed.
        if (compiled[0] == 0) {
            val result = "Could not compile shader $type: '${GLES20.glGetShaderInfoLog(shaderId)}' source: "+source

            GLES20.glDeleteShader(shaderId)
            throw RuntimeException(result)
        }
    }
}

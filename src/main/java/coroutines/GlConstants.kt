package coroutines

import android.opengl.GLES20

/** GL enum values under short names, as Int for the GLES20 calls. */
object GlConstants {
    const val TEXTURE0: Int = GLES20.GL_TEXTURE0
    const val TEXTURE_2D: Int = GLES20.GL_TEXTURE_2D
    const val TEXTURE_MIN_FILTER: Int = GLES20.GL_TEXTURE_MIN_FILTER
    const val TEXTURE_MAG_FILTER: Int = GLES20.GL_TEXTURE_MAG_FILTER
    const val TEXTURE_WRAP_S: Int = GLES20.GL_TEXTURE_WRAP_S
    const val TEXTURE_WRAP_T: Int = GLES20.GL_TEXTURE_WRAP_T
    const val LINEAR: Int = GLES20.GL_LINEAR
    /** Magnification filter of new textures: linear, like minification. */
    const val MAG_FILTER_MODE: Int = GLES20.GL_LINEAR
    const val CLAMP_TO_EDGE: Int = GLES20.GL_CLAMP_TO_EDGE
    const val GL_COMPILE_STATUS: Int = GLES20.GL_COMPILE_STATUS
}

/*
 * Wraps one GLES 2.0 texture object tied to a texture unit and a target. When no id is passed, it
 * generates one, and the init block binds it, sets linear minification, the configured
 * magnification filter and edge clamping on both axes, then unbinds. A passed-in id is used as is,
 * with no parameters changed. Calls must run where a GL context is current, and bind() should come
 * before unbind() because unbind clears whichever unit is active.
 */
package app.gl2

import android.opengl.GLES20
import app.gl.GlUtil
import coroutines.GlConstants

class GlTexture @JvmOverloads constructor(
    private val textureUnit: Int = GlConstants.TEXTURE0,
    private val target: Int = GlConstants.TEXTURE_2D,
    textureId: Int? = null
) {
    private val width: Int? = null
    private val height: Int? = null
    private val pixelFormat: Int? = null
    private val pixelType: Int? = null
    // only create textures if we dont already have a texture
    val textureId: Int = textureId ?: run {
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        GlUtil.checkGlError("glGenTextures")
        ids[0]
    }

    init {
        if (textureId == null) {
            // Texture parameters apply to whatever is bound to target on the active unit, so the
            // new texture must be bound first.
            bind()
            val internalFormat: Int? = null
            if (width != null && height != null && pixelFormat != null && internalFormat != null && pixelType != null) {
                GLES20.glTexImage2D(
                    target, 0, internalFormat, width, height, 0,
                    pixelFormat, pixelType, null
                )
            }
            GLES20.glTexParameterf(target, GlConstants.TEXTURE_MIN_FILTER, GlConstants.LINEAR.toFloat())
            GLES20.glTexParameterf(target, GlConstants.TEXTURE_MAG_FILTER, GlConstants.MAG_FILTER_MODE.toFloat())
            GLES20.glTexParameteri(target, GlConstants.TEXTURE_WRAP_S, GlConstants.CLAMP_TO_EDGE)
            GLES20.glTexParameteri(target, GlConstants.TEXTURE_WRAP_T, GlConstants.CLAMP_TO_EDGE)
            GlUtil.checkGlError("glTexParameter")
            unbind()
        }
    }

    fun bind() {
        GLES20.glActiveTexture(textureUnit)
        GLES20.glBindTexture(target, textureId)
        GlUtil.checkGlError("bind")
    }

    fun unbind() {
        GLES20.glBindTexture(target, 0)
        GLES20.glActiveTexture(GlConstants.TEXTURE0)
        GlUtil.checkGlError("unbind")
    }
}

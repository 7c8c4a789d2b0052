/*
 * Writes the pixels of the current EGL surface to an output stream as a compressed image. The
 * pixels go from glReadPixels into a direct buffer, then into a bitmap, which is recycled once
 * compressed.
 */
package gl.egl

import android.graphics.Bitmap
import android.opengl.GLES20
import app.gl.EglBase
import app.gl.EglContextOwner
import app.gl.GlUtil
import coroutines.EglStates
import coroutines.EglSurface
import java.io.OutputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

abstract class EglSurfaceCapture : EglSurfaceBase {
    constructor(eglCore: EglContextOwner, eglSurface: EglSurface) : super(eglCore, eglSurface) {}

    fun saveFrame(os: OutputStream, format: Bitmap.CompressFormat) {
        if (!(eglCore as EglBase).isCurrent(eglSurface)) {
            throw RuntimeException("Expected EGL context/surface is not current")
        } else {
            // A stored size of -1 falls back to querying EGL, and the locals shadow the fields, so
            // the queried size is not kept.
            var width = width
            if (width < 0) {
                width = eglCore.querySurface(eglSurface, EglStates.EGL_WIDTH)
            }
            var height = height
            if (height < 0) {
                height = eglCore.querySurface(eglSurface, EglStates.EGL_HEIGHT)
            }
            // Four bytes per pixel, so a 720 by 1280 surface needs 3,686,400 bytes.
            val size = width * height * 4
            val buf = ByteBuffer.allocateDirect(size)
            buf.order(ByteOrder.LITTLE_ENDIAN)
            GLES20.glReadPixels(0, 0, width, height, 6408, 5121, buf)
            GlUtil.checkGlError("glReadPixels")
            (buf as Buffer).rewind()
            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bmp.copyPixelsFromBuffer(buf)
            bmp.compress(format, 90, os)
            bmp.recycle()
        }
    }

    companion object {
        private val TAG = EglSurface::class.java.simpleName
    }
}

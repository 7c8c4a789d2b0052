/*
 * Wraps an EGL window surface made from a SurfaceTexture or a Surface. releaseEglSurface frees the
 * EGL surface and resets the size to unknown. It releases the Surface only when releaseSurface was
 * true, which is the default.
 */
package gl.egl

import android.graphics.SurfaceTexture
import android.view.Surface
import app.gl.EglBase
import app.gl.EglContextOwner
import coroutines.EglStates

open class WindowSurface : EglSurfaceCapture {
    protected var surface: Surface? = null
    private var releaseSurface = false

    /**
     * This form keeps no Surface, so releaseEglSurface never releases one here.
     */
    constructor(eglCore: EglContextOwner, surfaceTexture: SurfaceTexture) : super(eglCore, eglCore.createWindowSurface(surfaceTexture)) {}

    @JvmOverloads
    constructor(eglCore: EglContextOwner, surface: Surface, releaseSurface: Boolean = true) : super(eglCore, eglCore.createWindowSurface(surface)) {
        this.surface = surface
        this.releaseSurface = releaseSurface
    }

    open fun releaseEglSurface() {
        (eglCore as EglBase).releaseSurface(eglSurface)
        eglSurface = EglStates.EGL_NO_SURFACE
        width = -1
        height = -1
        if (this.releaseSurface) {
            surface?.release()
            surface = null
        }
    }
}

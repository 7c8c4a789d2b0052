/*
 * Pairs an EGL surface with its context owner. Width and height stay -1 until known, and
 * makeCurrent requires eglCore to be an EglBase.
 */
package gl.egl

import app.gl.EglBase
import app.gl.EglContextOwner
import coroutines.EglSurface

open class EglSurfaceBase(protected var eglCore: EglContextOwner, protected var eglSurface: EglSurface) {
    protected var width = -1
    protected var height = -1

    fun makeCurrent() {
        (eglCore as EglBase).makeSurfaceCurrent(eglSurface)
    }
}

/*
 * Wraps a nullable EGLSurface; equality compares the wrapped handle.
 */
package coroutines

import android.opengl.EGLSurface

data class EglSurface(val native: EGLSurface?)

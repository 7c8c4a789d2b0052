/*
 * Wraps a nullable EGLContext; equality compares the wrapped handle.
 */
package coroutines

import android.opengl.EGLContext

data class EglContext(val native: EGLContext?)

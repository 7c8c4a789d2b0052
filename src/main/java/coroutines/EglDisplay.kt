/*
 * Wraps a nullable EGLDisplay; equality compares the wrapped handle.
 */
package coroutines

import android.opengl.EGLDisplay

data class EglDisplay(val native: EGLDisplay?)

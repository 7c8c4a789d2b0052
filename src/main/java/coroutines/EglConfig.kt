/*
 * Wraps a non-null EGLConfig in a Kotlin data class.
 */
package coroutines

import android.opengl.EGLConfig

data class EglConfig(val native: EGLConfig)

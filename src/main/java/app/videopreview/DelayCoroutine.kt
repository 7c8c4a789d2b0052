/*
 * Private suspending helper that pauses the calling coroutine for one second.
 */
package app.videopreview

import kotlinx.coroutines.delay

private suspend fun delayCoroutine() {
    delay(1000L)
}

/*
 * Runs DetectFacesCoroutine on Dispatchers.IO, so decoding, file writes and detection happen off
 * the caller's thread, and suspends until it finishes.
 */
package app.imageload

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DetectFacesLauncher(
    private val uri: Uri,
    private val context: Context,
    private val viewModel: DetectViewModel
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            DetectFacesCoroutine(uri, context, viewModel).invoke()
        }
    }
}

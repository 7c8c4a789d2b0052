/*
 * Starts face detection and progress polling as two concurrent children of the given scope, and
 * suspends until both have ended.
 */
package app.imageload

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class LoadAndDetectCoroutine(
    private val uri: Uri,
    private val context: Context,
    private val viewModel: DetectViewModel
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val detectJob =
            coroutineScope.async {
                DetectFacesLauncher(uri, context, viewModel).invoke()
            }

        val progressJob =
            coroutineScope.async {
                PollProgressCoroutine(viewModel).invoke()
            }
        progressJob.join()
        // await rethrows any detection failure, which LoadImageFlow turns into a failed result.
        detectJob.await()
    }
}

/*
 * Merges two face images while reporting progress, and emits the saved file path or the error as a
 * Result. The outer run switches to the main dispatcher and starts the jobs. The jobs start the
 * merge and the progress poller together, wait for the poller, then await the merge's path.
 */
package app.tellaza

import androidx.lifecycle.LiveDataScope
import app.util2.pollProgress
import app.util2.saveJpegToDir
import android.graphics.BitmapFactory
import com.pelvivel.app.cylador.data.bean.baidu.TellaZaStaticRsp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class TellaZaLiveDataBlock(
    private val viewModel: TellaZaViewModel,
    private val imageA: String,
    private val imageB: String,
    private val fileName: String
) {
    suspend fun run(scope: LiveDataScope<Result<String>>) {
        try {
            // The child jobs inherit the main dispatcher, so the progress setter is always called
            // on the main thread.
            val path = withContext(Dispatchers.Main) {
                TellaZaJobs(viewModel, imageA, imageB, fileName).run(this)
            }
            scope.emit(Result.success(path))
        } catch (e: Exception) {
            scope.emit(Result.failure(e))
        }
    }

    class TellaZaJobs(
        private val viewModel: TellaZaViewModel,
        private val imageA: String,
        private val imageB: String,
        private val fileName: String
    ) {
        suspend fun run(scope: CoroutineScope): String {
            // Both children start at once in the caller's scope, so the merge runs while progress
            // advances.
            val merge = scope.async { TellaZaSaveTask(viewModel, imageA, imageB, fileName).run() }
            val progress = scope.async { ProgressPoller(viewModel).run() }
            // The progress run finishes first, then the merged image path is returned
            progress.join()
            return merge.await()
        }

        class ProgressPoller(private val viewModel: TellaZaViewModel) {
            suspend fun run() {
                pollProgress(
                    start = 0,
                    target = 100,
                    intervalMs = 2000L,
                    onProgress = viewModel.progress::setValue
                )
            }
        }

        class TellaZaSaveTask(
            private val viewModel: TellaZaViewModel,
            private val imageA: String,
            private val imageB: String,
            private val fileName: String
        ) {
            suspend fun run(): String {
                // A null response becomes an exception, so the caller receives it as a failure
                // result.
                val response = viewModel.repository.mergeFaces(imageA, imageB)
                    ?: throw IllegalStateException("mergeFaces returned no image")
                val bytes = TellaZaStaticRsp(response).decodeBase64Image()
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                return bitmap.saveJpegToDir(fileName).path
            }
        }
    }
}

/*
 * Runs image processing and the progress animation concurrently in one scope, then returns the
 * face and image path. The result is only delivered after the animation finishes, and a failure in
 * either child cancels the other.
 */
package app.idphoto

import android.content.Context
import android.net.Uri
import app.segment2.Face
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * 并行处理图片与进度动画，等待动画结束后返回处理结果
 */
internal class LoadIdPhotoCoroutine(private val uri: Uri, private val context: Context, private val viewModel: IdDealViewModel) {
    suspend fun run(): Pair<Face, String> = coroutineScope {
        val face = async {
            ProcessImageAsyncCoroutine(uri, context, viewModel).run()
        }
        val progress = async {
            ProgressAnimationCoroutine(viewModel).run()
        }
        // Waiting on the animation first keeps the progress display running to its end even when
        // processing finishes early.
        progress.join()
        return@coroutineScope face.await()
    }
}

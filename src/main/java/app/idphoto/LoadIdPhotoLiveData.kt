/*
 * Loads the ID photo through LoadIdPhotoCoroutine on the main dispatcher and emits the face and
 * path as a Result into the LiveData scope. Any exception is printed and emitted as Result.failure
 * instead of being rethrown to the observer.
 */
package app.idphoto

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveDataScope
import app.segment2.Face
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 加载证件照并检测人脸，结果以 Result 发送
 */
internal class LoadIdPhotoLiveData(private val uri: Uri, private val context: Context, private val viewModel: IdDealViewModel) {
    suspend fun run(emit: LiveDataScope<Result<Pair<Face, String>>>) {
        try {
            val result = withContext(Dispatchers.Main) {
                LoadIdPhotoCoroutine(uri, context, viewModel).run()
            }
            emit.emit(Result.success(result))
        } catch (e: Exception) {
            e.printStackTrace()
            emit.emit(Result.failure(e))
        }
    }
}

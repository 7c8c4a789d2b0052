/*
 * Loads one video detail on the IO dispatcher, stores it in the owning FaceSelectViewModel's
 * videoDetail and emits it as a success into the given LiveData scope; any exception is emitted as
 * a failure instead.
 */
package app.ui.preview

import androidx.lifecycle.LiveDataScope
import app.cutout.remote.ResponseFetchLambda
import com.pelvivel.app.cylador.data.bean.VideoDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoDetailLoader(
    private val owner: FaceSelectViewModel,
    private val videoId: Long,
    private val functionType: Int
) {
    suspend fun fetch(scope: LiveDataScope<Result<VideoDetail>>) {
        try {
            val response = withContext(Dispatchers.IO) {
                ResponseFetchLambda(videoId, functionType).invoke()
            } as VideoDetail
            owner.videoDetail = response
            scope.emit(Result.success(response))
        } catch (e: Exception) {
            scope.emit(Result.failure(e))
        }
    }
}

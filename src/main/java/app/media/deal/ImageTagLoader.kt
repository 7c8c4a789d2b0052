/*
 * Fetches the image function tag list from the API and emits it into a LiveData scope as a Result,
 * switching to the main dispatcher for each emit. An Exception thrown in the try block is printed
 * and emitted as a failure rather than propagated.
 */
package app.media.deal

import androidx.lifecycle.LiveDataScope
import app.api.ApiHolder
import com.pelvivel.app.cylador.data.bean.ImageTagBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.Result

class ImageTagLoader(private val viewModel: SegmentViewModel) {

    suspend fun load(scope: LiveDataScope<kotlin.Result<List<ImageTagBean>>>) {
        try {
            val functionTagList = ApiHolder.imageApi.getFunctionTagList(0, 103210)
            // A response that is not a success emits a failure, so observers always get a value or
            // a failure.
            if (functionTagList.success) {
                withContext(Dispatchers.Main) {
                    // map { it } builds a new List holding the same tag beans.
                    scope.emit(Result.success(functionTagList.result.map { it }))
                }
            } else {
                withContext(Dispatchers.Main) {
                    scope.emit(Result.failure(IllegalStateException("Image tag request was not successful")))
                }
            }
        } catch (t: Exception) {
            t.printStackTrace()
            withContext(Dispatchers.Main) { scope.emit(Result.failure(t)) }
        }
    }
}

/*
 * Requests one video's detail, adds it to the repository's videos when its id is new, records it
 * as the repository's videoDetail and emits it once.
 */
package app.translate.preview

import android.text.TextUtils
import com.pelvivel.app.cylador.data.bean.VideoDetail
import kotlinx.coroutines.flow.FlowCollector

internal class VideoDetailFlow(
    private val repository: VideoRepository,
    private val videoId: Long,
    private val functionType: Int
) {

    suspend operator fun invoke(collector: FlowCollector<VideoDetail>) {
        val detail = repository.fetcher.requestVideoDetail(videoId, functionType)
        // Keep the detail unless a video with the same id is already stored.
        val cached = repository.videos.firstOrNull { it.id == detail.id }
        if (!repository.videos.contains(cached)) {
            repository.videos.add(detail)
        }
        // The add above runs first, so a detail with an empty videoUrl stays in videos even though
        // the flow throws.
        if (TextUtils.isEmpty(detail.videoUrl)) {
            throw Exception("video url is null!")
        }
        repository.videoDetail = detail
        collector.emit(detail)
    }
}

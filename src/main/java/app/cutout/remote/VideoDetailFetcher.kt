/*
 * Fetches a slide list of video details for a source and tag, returning the raw response bean.
 */
package app.cutout.remote

import app.api.ApiHolder
import com.pelvivel.app.cylador.data.bean.ResponseBean
import com.pelvivel.app.cylador.data.bean.VideoDetail
import app.alarm.AlarmScheduler

class VideoDetailFetcher : AlarmScheduler(2) {

    suspend fun fetchVideoList(
        sourceId: Long,
        tagId: Long,
        type: Int,
        functionType: Int,
    ): ResponseBean<List<VideoDetail>?> {
        // Page size is fixed at 10; the last constant passes through unchanged.
        return ApiHolder.imageApi.getSourceSlide(
            sourceId,
            tagId,
            type,
            10,
            functionType,
            103210
        )
    }
}

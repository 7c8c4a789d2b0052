package app.translate.preview

import app.api.ApiHolder
import app.cutout.remote.ResponseFetchLambda
import app.cutout.remote.VideoDetailFetcher
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.ResponseBean
import com.pelvivel.app.cylador.data.bean.VideoDetail

/**
 * Server calls of the translate preview: the template detail (as an image or as a video) and the
 * slide list of neighbouring templates.
 */
class VideoFetcher {

    private val listFetcher = VideoDetailFetcher()

    suspend fun requestImagePath(sourceId: Long, functionType: Int): ResponseBean<ImageBean> {
        return ApiHolder.imageApi.getImageDetail(sourceId, functionType)
    }

    /**
     * Error codes are mapped to ApiException2 (1002 also posts the login conflict).
     */
    suspend fun requestVideoDetail(sourceId: Long, functionType: Int): VideoDetail {
        return ResponseFetchLambda(sourceId, functionType).invoke() as VideoDetail
    }

    /**
     * Templates next to [sourceId] in the category [tagId]; type 0 asks for the ones before it,
     * 1 for the ones after it.
     */
    suspend fun fetchVideoList(sourceId: Long, tagId: Long, type: Int, functionType: Int): ResponseBean<List<VideoDetail>?> {
        return listFetcher.fetchVideoList(sourceId, tagId, type, functionType)
    }
}

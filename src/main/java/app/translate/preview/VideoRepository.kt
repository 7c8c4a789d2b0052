package app.translate.preview

import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.ResourceBean
import com.pelvivel.app.cylador.data.bean.ThingsBean
import com.pelvivel.app.cylador.data.bean.VideoDetail
import com.pelvivel.app.cylador.data.db.DB
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import viewmodel.BaseViewModel

/**
 * View model of TranPreviewActivity: the template videos shown in the pager and the cached cutouts
 * of picked images.
 */
class VideoRepository : BaseViewModel() {

    val fetcher = VideoFetcher()

    /** Every detail fetched so far, one per id. */
    val videos = mutableListOf<VideoDetail>()

    /** The last fetched detail that has a video url. */
    var videoDetail: VideoDetail? = null

    /** The video on the current pager page. */
    var currentVideo: VideoDetail? = null

    /** The pager's videos, index-aligned with the pager's own list. */
    val videoList = mutableListOf<VideoDetail>()

    /** Cutout record of a person picture, or null when it was not cut out yet. */
    fun getResImageBean(path: String): ResourceBean? = DB.getInstance().resourceDao().findBySourcePath(path)

    /** Cutout record of a thing picture, or null when it was not cut out yet. */
    fun getFaceImageBean(path: String): ThingsBean? = DB.getInstance().thingsDao().findByThingsPath(path)

    fun requestVideoDetail(videoId: Long, functionType: Int): Flow<Result<ImageBean>> = flow {
        ImageRequestFlow(this@VideoRepository, videoId, functionType).invoke(this)
    }

    /**
     * Templates next to [videoId] in [tagId]; position 0 loads the ones before it (in display
     * order), any other position the ones after it.
     */
    fun requestVideoList(tagId: Long, videoId: Long, position: Int, functionType: Int): Flow<Result<List<VideoDetail>>> = flow {
        VideoListFetcher(position, this@VideoRepository, videoId, tagId, functionType).invoke(this)
    }

    fun fetchVideoDetail(videoId: Long, functionType: Int): Flow<VideoDetail> = flow {
        VideoDetailFlow(this@VideoRepository, videoId, functionType).invoke(this)
    }
}

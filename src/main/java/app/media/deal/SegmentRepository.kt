package app.media.deal

import com.pelvivel.app.cylador.data.bean.ResponseBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Content requests of the cutout editor's panels. Each flow is cold: it sends its request once per
 * collection (so a retry sends it again) and emits the reply.
 */
class SegmentRepository {

    /**
     * Tabs of mannequins (mode 0) or dynamic stickers (mode 1).
     */
    fun getMannequinTab(mode: Int): Flow<ResponseBean<*>> = flow { CutoutFlow(mode)(this) }

    /**
     * One page of the mannequins of [category].
     */
    fun getMannequinList(category: Long, pageSize: Int, pageIndex: Int): Flow<ResponseBean<*>> =
        flow { CutoutFetchFlow(category, pageIndex, pageSize)(this) }

    /**
     * One page of the backgrounds under [tagId], without [sourceId].
     */
    fun getDealImages(tagId: Long, sourceId: Long, pageIndex: Int, pageSize: Int, functionType: Int): Flow<ResponseBean<*>> =
        flow { SegmentFetchFlow(tagId, sourceId, pageIndex, pageSize, functionType)(this) }
}

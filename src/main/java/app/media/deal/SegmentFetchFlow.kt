/*
 * Requests one page of other-source items for a tag, source and function type from the image API
 * and emits the response once; paging values are forwarded unchanged.
 */
package app.media.deal

import app.api.ApiHolder
import com.pelvivel.app.cylador.data.bean.ResponseBean
import kotlinx.coroutines.flow.FlowCollector

class SegmentFetchFlow(
    private val tagId: Long,
    private val sourceId: Long,
    private val pageIndex: Int,
    private val pageSize: Int,
    private val functionType: Int,
) {
    suspend operator fun invoke(collector: FlowCollector<ResponseBean<*>>) {
        val response = ApiHolder.imageApi
            .getOtherSourceList(103210, tagId, sourceId, pageIndex, pageSize, functionType)
        collector.emit(response)
    }
}

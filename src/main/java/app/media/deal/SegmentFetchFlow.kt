package app.media.deal

import app.api.ApiHolder
import com.pelvivel.app.cylador.data.bean.ResponseBean
import kotlinx.coroutines.flow.FlowCollector

class SegmentFetchFlow(
    private val startMs: Long,
    private val endMs: Long,
    private val mode: Int,
    private val quality: Int,
    private val scale: Int,
) {
    /**
     * Emits exactly one response per call. If the request throws, nothing is emitted and the
     * exception reaches the collecting flow.
     */
    suspend operator fun invoke(collector: FlowCollector<ResponseBean<*>>) {
        val response = ApiHolder.imageApi
            .getOtherSourceList(103210, startMs, endMs, mode, quality, scale)
        collector.emit(response)
    }
}

package app.media.deal

import app.api.ApiHolder
import com.pelvivel.app.cylador.data.bean.ResponseBean
import kotlinx.coroutines.flow.FlowCollector

class CutoutFetchFlow(
    private val category: Long,
    private val pageIndex: Int,
    private val pageSize: Int,
) {
    /**
     * Sends one request and emits its response once. The page index and size are forwarded unchanged.
     */
    suspend operator fun invoke(collector: FlowCollector<ResponseBean<*>>) {
        val response = ApiHolder.imageApi
            .getMannequinList(
                "com.galberio.cylador.video.cutout",
                category,
                0,
                103210,
                pageIndex,
                pageSize
            )
        collector.emit(response)
    }
}

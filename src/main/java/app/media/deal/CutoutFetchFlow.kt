package app.media.deal

import app.api.ApiHolder
import com.pelvivel.app.cylador.data.bean.ResponseBean
import kotlinx.coroutines.flow.FlowCollector

class CutoutFetchFlow(
    private val segmentId: Long,
    private val width: Int,
    private val height: Int,
) {
    /**
     * Sends one request and emits its response once. Width and height are forwarded unchanged.
     */
    suspend operator fun invoke(collector: FlowCollector<ResponseBean<*>>) {
        val response = ApiHolder.imageApi
            .getMannequinList(
                "com.galberio.cylador.video.cutout",
                segmentId,
                0,
                103210,
                width,
                height
            )
        collector.emit(response)
    }
}

/*
 * Fetches the mannequin tabs for the given mode from the image API and emits that single response
 * to the collector.
 */
package app.media.deal

import app.api.ApiHolder
import com.pelvivel.app.cylador.data.bean.ResponseBean
import kotlinx.coroutines.flow.FlowCollector

class CutoutFlow(private val mode: Int) {
    suspend operator fun invoke(collector: FlowCollector<ResponseBean<*>>) {
        val response =
            ApiHolder.imageApi.getMannequinTabs("com.galberio.cylador.video.cutout", 0, 103210, mode)
        collector.emit(response)
    }
}

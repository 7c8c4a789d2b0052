package app.cutout.remote

import app.api.ApiHolder
import com.pelvivel.app.cylador.data.bean.TagBean
import com.pelvivel.app.cylador.data.bean.ResponseBean

suspend fun fetchCutoutConfig(regionId: Int): ResponseBean<List<TagBean>> {
    // Sends 103210 first and the region second; fetchCutoutList sends only the region.
    val response: ResponseBean<List<TagBean>> = ApiHolder.imageApi.getIndexTagList(103210, regionId)
    return response
}

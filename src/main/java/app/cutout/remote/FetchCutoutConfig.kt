package app.cutout.remote

import app.api.ApiHolder
import com.pelvivel.app.cylador.data.bean.TagBean
import com.pelvivel.app.cylador.data.bean.ResponseBean

suspend fun fetchCutoutConfig(tagFilter: Int): ResponseBean<List<TagBean>> {
    // Sends 103210 first and the tag filter second; fetchCutoutList sends only the function type.
    val response: ResponseBean<List<TagBean>> = ApiHolder.imageApi.getIndexTagList(103210, tagFilter)
    return response
}

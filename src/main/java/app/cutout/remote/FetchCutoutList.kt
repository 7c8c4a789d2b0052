package app.cutout.remote

import app.api.ApiHolder
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.ResponseBean

suspend fun fetchCutoutList(regionId: Int): ResponseBean<List<ImageBean>> {
    // Only the region id is sent, with no function id, unlike fetchCutoutConfig.
    val response: ResponseBean<List<ImageBean>> = ApiHolder.imageApi.getFunctionTagList(regionId)
    return response
}

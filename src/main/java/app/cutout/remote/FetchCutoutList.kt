package app.cutout.remote

import app.api.ApiHolder
import com.pelvivel.app.cylador.data.bean.ImageTagBean
import com.pelvivel.app.cylador.data.bean.ResponseBean

suspend fun fetchCutoutList(functionType: Int): ResponseBean<List<ImageTagBean>> {
    // Only the function type is chosen here; v is the interface's default 103210 (ImageApi.DefaultImpls).
    val response: ResponseBean<List<ImageTagBean>> = ApiHolder.imageApi.getFunctionTagList(functionType, 103210)
    return response
}

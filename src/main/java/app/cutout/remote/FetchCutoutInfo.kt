/*
 * Requests the banner image list for a fixed package-style key and returns the server response
 * unchanged.
 */
package app.cutout.remote

import app.api.ApiHolder
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.ResponseBean

suspend fun fetchCutoutInfo(): ResponseBean<List<ImageBean>> {
    val response: ResponseBean<List<ImageBean>> = ApiHolder.imageApi.getBanner("com.galberio.cylador.video.cutout")
    return response
}

/*
 * Fetches one page of tagged images, with the caller's page index and size and a fixed key,
 * returning the raw response.
 */
package app.cutout.remote

import app.api.ApiHolder
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.ResponseBean

suspend fun fetchVideoCutout(tagId: Long, pageIndex: Int, pageSize: Int): ResponseBean<List<ImageBean>> {
    val response: ResponseBean<List<ImageBean>> = ApiHolder.imageApi.getIndexSourceList(tagId, pageIndex, pageSize,
        "com.galberio.cylador.video.cutout")
    return response
}

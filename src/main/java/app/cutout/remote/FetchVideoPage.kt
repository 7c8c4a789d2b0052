/*
 * Fetches one page of dynamic picture entries for the fixed key, passing page and page size
 * straight through to the API.
 */
package app.cutout.remote

import app.api.ApiHolder
import com.pelvivel.app.cylador.data.bean.CalleRixBean
import com.pelvivel.app.cylador.data.bean.ResponseBean

suspend fun fetchVideoPage(page: Int, pageSize: Int): ResponseBean<List<CalleRixBean>> {
    val response: ResponseBean<List<CalleRixBean>> = ApiHolder.imageApi.getDynamicPictureList(page, pageSize,
        "com.galberio.cylador.video.cutout")
    return response
}

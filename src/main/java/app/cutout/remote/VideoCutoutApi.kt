/*
 * Pages through images for a tag and function type, forwarding the paging values and a fixed
 * 103210 argument to the API and returning the response unchanged.
 */
package app.cutout.remote

import app.alarm.AlarmScheduler
import app.api.ApiHolder
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.ResponseBean

class VideoCutoutApi : AlarmScheduler(2) {
    suspend fun fetchImages(tagId: Long, functionType: Int, pageIndex: Int, pageSize: Int): ResponseBean<List<ImageBean>> {
        val response: ResponseBean<List<ImageBean>> = ApiHolder.imageApi.getFunctionSourceList(tagId, functionType, pageIndex, pageSize, 103210)
        return response
    }
}

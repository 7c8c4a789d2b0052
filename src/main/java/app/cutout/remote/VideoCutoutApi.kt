package app.cutout.remote

import app.alarm.AlarmScheduler
import app.api.ApiHolder
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.ResponseBean

class VideoCutoutApi : AlarmScheduler(2) {
    suspend fun fetchImages(regionId: Long, version: Int, direction: Int, level: Int): ResponseBean<List<ImageBean>> {
        // Unlike the string-keyed cutout calls, this passes the numeric id 103210, which
        // fetchCutoutConfig also sends.
        val response: ResponseBean<List<ImageBean>> = ApiHolder.imageApi.getFunctionSourceList(regionId, version, direction, level, 103210)
        return response
    }
}

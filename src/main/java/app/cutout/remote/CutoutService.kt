package app.cutout.remote

import app.alarm.AlarmScheduler
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.ImageTagBean
import com.pelvivel.app.cylador.data.bean.ResponseBean
import com.pelvivel.app.cylador.data.bean.TagBean

/**
 * Content API calls of the home pages: home tags, template tags per function and the banner.
 * Each call returns the raw response; callers check the code.
 */
class CutoutService : AlarmScheduler(2) {

    suspend fun getTags(tagFilter: Int): ResponseBean<List<TagBean>> = fetchCutoutConfig(tagFilter)

    suspend fun fetchCutoutList(functionType: Int): ResponseBean<List<ImageTagBean>> = app.cutout.remote.fetchCutoutList(functionType)

    suspend fun fetchCutoutInfo(): ResponseBean<List<ImageBean>> = app.cutout.remote.fetchCutoutInfo()
}

/*
 * Holds the home page's tag list: loadTags passes tagsResult to launchTryBlock with a block that
 * returns TagListLoader's result for tagFilter.
 */
package app.home2

import app.cutout.remote.CutoutService
import com.pelvivel.app.cylador.data.bean.TagBean
import viewmodel.BaseViewModel
import viewmodel.EventLiveData

/**
 * Tags of the home page; TagListLoader fetches them through repository.
 */
class TagViewModel : BaseViewModel() {

    val repository: CutoutService by lazy(::CutoutService)

    val tagsResult: EventLiveData<List<TagBean>> by lazy { EventLiveData() }

    fun loadTags(tagFilter: Int) {
        launchTryBlock(tagsResult) {
            TagListLoader(this@TagViewModel, tagFilter).load()
        }
    }
}

/*
 * Wires the tag-state callback: success builds the tabs through TagsLoadedLambda, and errors go to
 * NoNetworkLambda.
 */
package app.home2

import com.pelvivel.app.cylador.data.bean.TagBean
import viewmodel.CallbackHolder

class HomeUiStateObserveLambda(private val callback: CallbackHolder<List<TagBean>>, private val fragment: HomeFragment) {
    fun run() {
        callback.onSuccess(TagsLoadedLambda(fragment))
        callback.onError(NoNetworkLambda(fragment))
    }
}

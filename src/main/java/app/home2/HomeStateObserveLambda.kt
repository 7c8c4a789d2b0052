/*
 * Wires the image-state callback: success fills the banner through ImagesLoadedLambda, and errors
 * fall back to the fragment's stored banners.
 */
package app.home2

import com.pelvivel.app.cylador.data.bean.ImageBean
import viewmodel.CallbackHolder

class HomeStateObserveLambda(private val callback: CallbackHolder<List<ImageBean>>, private val fragment: HomeFragment) {
    fun run() {
        callback.onSuccess(ImagesLoadedLambda(fragment, callback))
        callback.onError(SetAdapterDataLambda(fragment))
    }
}

/*
 * Holds a lazily created PhotoState and an aiPhotos event stream; loadAiPhotos runs
 * LoadAiPhotosCoroutine through launchTryBlock with aiPhotos as the target.
 */
package callerix

import app.cutout.remote.PhotoState
import com.pelvivel.app.cylador.data.bean.CalleRixBean
import viewmodel.BaseViewModel
import viewmodel.EventLiveData

class CalleRixViewModel : BaseViewModel() {
    val state: Lazy<PhotoState> = lazy { PhotoState() }
    val aiPhotos: EventLiveData<List<CalleRixBean>> = EventLiveData<List<CalleRixBean>>()

    fun loadAiPhotos() {
        launchTryBlock(aiPhotos) { LoadAiPhotosCoroutine(this@CalleRixViewModel).invoke() }
    }
}

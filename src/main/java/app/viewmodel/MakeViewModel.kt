/*
 * Keeps a lazily created repository, an event holder for the worker and make pair, and a count.
 * loadPairs only refreshes the pair. loadMakes cancels the task keyed by the UUID string, waits
 * for the same pair load, and then computes the count. Both run in viewModelScope, so their work
 * stops when the view model is cleared.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cutout.remote.UserInfoRepository
import app.sticker.task.MakeListLoader
import app.task2.TaskManager
import com.pelvivel.app.cylador.data.bean.BackendMake
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.db.DB
import kotlinx.coroutines.launch
import viewmodel.BaseViewModel
import viewmodel.EventLiveData
import java.util.UUID

class MakeViewModel : BaseViewModel() {
    val repository = lazy { UserInfoRepository() }

    /**
     * Created on the first getResultHolder call; each pair holds the workers first and the makes
     * second.
     */
    private val resultHolder =
            lazy { EventLiveData<Pair<List<WorkerBean>, List<BackendMake>>>() }

    val count = MutableLiveData<Int>()

    fun getResultHolder() = resultHolder.value

    fun loadPairs() {
        viewModelScope.launch {
            LoadPairsSuspend(this@MakeViewModel).invoke()
        }
    }

    fun loadMakes(uuid: UUID) {
        viewModelScope.launch {
            TaskManager.instance.cancel(uuid.toString())
            LoadPairsSuspend(this@MakeViewModel).invoke()
            val savedCount = repository.value.run {
                DB.getInstance().workerDao().count
            }
            val localMakes = MakeListLoader.loadStickers()
            val backendMakes = MakeListLoader.store.listBackendMakes()
            val localById = localMakes.associateBy { it.id }
            // Backend makes that also exist locally are added to the saved count
            val matched = backendMakes.filter { localById.containsKey(it.id) }
            // For example, 3 saved workers plus 2 of 5 backend makes whose ids exist locally gives
            // 5.
            count.value = matched.size + savedCount
        }
    }
}

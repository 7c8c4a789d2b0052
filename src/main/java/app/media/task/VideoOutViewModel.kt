package app.media.task

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiHolder
import app.cutout.remote.BackendMakeList
import app.task2.TaskManager
import app.task2.TaskParams
import com.pelvivel.app.cylador.core.work.SegVideoWorker
import com.pelvivel.app.cylador.core.work.WorkState
import com.pelvivel.app.cylador.data.bean.BackendMakeBean
import com.pelvivel.app.cylador.ui.segment.output.VideoOutParamsExt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import task.dataOf

class VideoOutViewModel : ViewModel() {

    /**
     * Records the make in the back-end list (content: the params JSON, extension: [ext]) and
     * enqueues a SegVideoWorker on it under [uuid]. The params are serialised on IO; NonCancellable
     * so the task is still saved when the dialog closes first (make in background).
     */
    fun startTask(uuid: String, params: RenderParams, ext: VideoOutParamsExt) {
        viewModelScope.launch(Dispatchers.IO + NonCancellable) {
            // SegVideoWorker reads the params back with the same gson.
            val json = ApiHolder.gson.toJson(params)
            val make = BackendMakeBean(BackendMakeList().backendDir, uuid)
            make.folder.mkdirs()
            make.content = json
            make.extension = ApiHolder.defaultGson.toJson(ext)
            TaskManager.enqueue(SegVideoWorker::class.java.name, dataOf("seg_worker_params" to json), uuid)
        }
    }

    /** The task's row, emitted again whenever its state or progress changes. */
    fun taskState(uuid: String): LiveData<List<TaskParams>> =
        TaskManager.dao.queryByIdsAndStates(listOf(uuid), WorkState.values().toList())
}

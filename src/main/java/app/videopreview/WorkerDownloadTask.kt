package app.videopreview

import android.content.Context
import app.storage.videoResultPath
import app.util2.download
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.db.DB
import kotlinx.coroutines.CoroutineScope

class WorkerDownloadTask(
    private val helper: VideoShareHelper,
    private val filePath: String,
    private val context: Context,
    private val bean: WorkerBean
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Path and worker row change only after download returns, so the stored path never points
        // at a partial result.
        try {
            helper.path = download(filePath, context.videoResultPath)
            bean.path = helper.path
            DB.getInstance().workerDao().update(bean)
        } catch (e: Exception) {
            // a failed download leaves the worker unchanged
        }
    }
}

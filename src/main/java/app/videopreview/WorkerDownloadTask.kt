package app.videopreview

import android.content.Context
import app.util2.AppUtils
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.db.DB
import kotlinx.coroutines.CoroutineScope

class WorkerDownloadTask(
    private val helper: ShareImageSaver,
    private val filePath: String,
    private val context: Context,
    private val bean: WorkerBean
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Path and worker row change only after download returns, so the stored path never points
        // at a partial result.
        try {
            helper.downloadPath = AppUtils.downloadToCache(filePath, AppUtils.getVideoResultDir(context))
            bean.path = helper.downloadPath
            // Same id with REPLACE: the stored row is updated in place.
            DB.getInstance().workerDao().insert(bean)
        } catch (e: Exception) {
            // a failed download leaves the worker unchanged
        }
    }
}

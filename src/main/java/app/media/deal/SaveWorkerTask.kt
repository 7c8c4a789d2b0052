/*
 * Creates a WorkerBean stamped with the current time, inserts it through the worker DAO on the
 * calling thread and returns it.
 */
package app.media.deal

import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.db.DB

class SaveWorkerTask(
    val name: String,
    val typeCode: Int,
    val stateCode: Int,
    val isRetry: Boolean
) {
    fun run(): WorkerBean {
        val bean = WorkerBean(name, System.currentTimeMillis(), typeCode, stateCode,isRetry)
        DB.getInstance().workerDao().insert(bean)
        return bean
    }
}

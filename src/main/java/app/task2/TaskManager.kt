package app.task2

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.work.Data
import com.pelvivel.app.cylador.core.work.TaskDatabase
import com.pelvivel.app.cylador.core.work.TaskWorker
import com.pelvivel.app.cylador.core.work.WorkState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue

object TaskManager {

    private val queue = LinkedBlockingQueue<TaskWorker>()

    private val scope: CoroutineScope = GlobalScope

    private lateinit var application: Application

    @Volatile
    private var running: Boolean = false

    private val daoLazy by lazy {
        TaskDatabase.instance.workerParamsDao()
    }

    val dao get() = daoLazy

    /** The manager itself, for callers written against a singleton instance. */
    val instance: TaskManager get() = this

    private var worker: TaskWorker? = null

    suspend fun runTask() {
        // 去取任务
        val params = dao.nextTaskParams() ?: return

        // 拿到任务的类型 用反射去创建
        val clazz = try {
            // A class name that cannot be loaded marks the row FAILED and ends this run.
            Class.forName(params.workerName)
        } catch (e: Exception) {
            null
        } ?: run {
            params.state = WorkState.FAILED
            dao.updateParams(params)
            return
        }

        // Workers need a public (Context, TaskParams) constructor; otherwise this throws.
        val constructor = clazz.getConstructor(Context::class.java, TaskParams::class.java)
        val work = constructor.newInstance(application, params) as TaskWorker

        worker = work

        // Saved as RUNNING before the work starts.
        params.state = WorkState.RUNNING
        dao.updateParams(params)

        // 启动任务
        val job = scope.async {
            work.doWork()
        }

        work.job = job

        // 等待任务执行完成
        val res = try {
            // Any exception from doWork, including cancellation, becomes a Failure.
            job.await()
        } catch (e: Exception) {
            WorkResult.Failure()
        }

        // Re-read so changes made during the run are seen; a deleted row is not written back.
        val newParams = dao.findById(params.id) ?: return

        newParams.state = when {
            // Checked first so a stopped task ends CANCELLED even if it returned Success.
            work.stopped -> WorkState.CANCELLED
            res is WorkResult.Success -> WorkState.SUCCEEDED.also { newParams.output = res.outputData }
            res is WorkResult.Failure -> WorkState.FAILED
            else -> throw IllegalArgumentException("res is unacceptable")
        }

        dao.updateParams(newParams)
    }

    fun cancel(id: String) {
        if (worker?.params?.id == id) {
            worker?.stopped = true
            worker?.job?.cancel()
        }
        // Written even when the id is not the current worker.
        dao.updateState(id, WorkState.CANCELLED)
    }

    /**
     * Saves a new ENQUEUED task for [workerName] with [input] under [id] and starts the run loop
     * when it is idle. Returns the task id.
     */
    fun enqueue(workerName: String, input: Data, id: String = UUID.randomUUID().toString()): String {
        synchronized(this) {
            dao.insert(
                TaskParams(workerName, input, Data.EMPTY, id, WorkState.ENQUEUED, 0, System.currentTimeMillis())
            )
            if (running) return id
            running = true
        }
        scope.launch {
            do {
                while (dao.pendingCount() > 0) {
                    runTask()
                }
            } while (!finishRun())
        }
        return id
    }

    // Ends the run loop only if nothing was enqueued meanwhile; checked under the enqueue lock.
    private fun finishRun(): Boolean = synchronized(this) {
        if (dao.pendingCount() > 0) false else {
            running = false
            true
        }
    }

    fun updateProgress(id: String, progress: Int) {
        dao.updateProgress(id, progress)
    }

    /** The next queued task's params; HomeViewModel.configs reads them on first access. */
    fun loadConfigs(): TaskParams? = dao.nextTaskParams()

    fun init(context: Application) {
        application = context
        TaskDatabase.instance = Room.databaseBuilder(context, TaskDatabase::class.java, "task.db")
            .fallbackToDestructiveMigration()
            .allowMainThreadQueries()
            .build()

        synchronized(this) { running = true }
        scope.launch {
            dao.resetProgress(0)

            do {
                while (dao.pendingCount() > 0) {
                    runTask()
                }
            } while (!finishRun())
        }
    }

}

package com.pelvivel.app.cylador.core.work

import android.content.Context
import androidx.annotation.Keep
import androidx.work.Data
import kotlinx.coroutines.Job
import app.task2.TaskParams
import app.task2.WorkResult

abstract class TaskWorker @Keep constructor(
    applicationContext: Context,
    params: TaskParams,
) {

    /**
     * A Context of your application.
     */
    val context: Context = applicationContext

    /**
     * The parameters needed to configure your worker.
     */
    val params: TaskParams

    /**
     * Field containing the input arguments i.e. the work request
     */
    val inputData: Data

    /**
     * Subclasses do the job here and report its outcome as a WorkResult.
     */
    abstract suspend fun doWork(): WorkResult

    var job: Job? = null

    var stopped: Boolean = false

    /**
     * Both are assigned once here; inputData is simply params.input.
     */
    init {
        this.params = params
        // Copy inputs for convenience.
        this.inputData = params.input
    }
}

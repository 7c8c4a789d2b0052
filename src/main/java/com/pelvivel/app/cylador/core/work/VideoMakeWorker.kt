/*
 * A worker that reads the next stored task parameters from the task database, then reports
 * success.
 */
package com.pelvivel.app.cylador.core.work

import app.task2.WorkResult

class VideoMakeWorker protected constructor() : TaskWorker(null!!, null!!) {

    override suspend fun doWork(): WorkResult {
        val task = TaskDatabase.instance.workerParamsDao().nextTaskParams()
        task!!
        return WorkResult.Success()
    }
}

package com.pelvivel.app.cylador.core.work

import app.task2.WorkState

class VideoMakeWorker protected constructor() : TaskWorker(null!!, null!!) {

    override suspend fun doWork(): WorkState {
        val task = TaskDatabase.instance.workerParamsDao.queryTask()
        // Throws NullPointerException when no task is returned.
        task!!
        return WorkState.Success()
    }
}

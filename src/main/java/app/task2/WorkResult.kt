package app.task2

import androidx.work.Data

/**
 * What a TaskWorker's doWork returns; TaskManager turns it into the row's WorkState.
 */
sealed class WorkResult {
    class Success(val outputData: Data = Data.EMPTY) : WorkResult()
    class Failure : WorkResult()
}

/*
 * Stores each queued task as one Room row, which TaskManager inserts as ENQUEUED and then moves
 * through RUNNING to a final state.
 */
package app.task2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.work.Data
import com.pelvivel.app.cylador.core.work.WorkState
import kotlin.jvm.JvmField

/**
 * The id string is the primary key; TaskManager re-reads a finished task's row by it through
 * findById.
 */
@Entity("worker_params")
data class TaskParams(
    @JvmField @ColumnInfo(name = "worker_name") var workerName: String,
    @JvmField @ColumnInfo(name = "input") val input: Data,
    @JvmField @ColumnInfo(name = "output") var output: Data,
    @JvmField @PrimaryKey val id: String,
    @JvmField @ColumnInfo(name = "state") var state: WorkState,
    @JvmField @ColumnInfo(name = "progress") var progress: Int,
    @JvmField @ColumnInfo(name = "create_time") val createTime: Long
)

/*
 * Room generates the bodies of the abstract queries. The concrete helpers fix the state lists:
 * ENQUEUED rows form the waiting queue, ordered by create_time, and RUNNING rows are in progress.
 * Apart from the LiveData query, every call is a blocking database call.
 */
package app.task2

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.pelvivel.app.cylador.core.work.WorkState

/**
 * Access to worker_params; states are stored by name (see DataConverters).
 */
@Dao
abstract class TaskParamsDao {

    /**
     * Inserting a row whose id already exists replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(params: TaskParams)

    @Update
    abstract fun updateParams(params: TaskParams)

    /**
     * Null when no row has this id.
     */
    @Query("SELECT * FROM worker_params WHERE id = :id")
    abstract fun findById(id: String): TaskParams?

    @Query("SELECT * FROM worker_params WHERE id IN (:ids)")
    abstract fun loadByIds(ids: List<String>): List<TaskParams>

    /**
     * The LiveData emits again whenever worker_params changes, so observers see state changes
     * without polling.
     */
    @Query("SELECT * FROM worker_params WHERE id IN (:ids) AND state IN (:states)")
    abstract fun queryByIdsAndStates(ids: List<String>, states: List<WorkState>): LiveData<List<TaskParams>>

    /**
     * An id with no row changes nothing.
     */
    @Query("UPDATE worker_params SET state = :state WHERE id = :id")
    abstract fun updateState(id: String, state: WorkState)

    @Query("UPDATE worker_params SET progress = :progress WHERE id = :id")
    abstract fun updateProgress(id: String, progress: Int)

    /** Sets the progress of every unfinished task, e.g. back to 0 on start-up. */
    @Query("UPDATE worker_params SET progress = :progress WHERE state IN (:states)")
    abstract fun updateProgressOfStates(progress: Int, states: List<WorkState>)

    /**
     * LIMIT 1 after ordering by create_time picks the earliest-created row in that state.
     */
    @Query("SELECT * FROM worker_params WHERE state = :state ORDER BY create_time LIMIT 1")
    abstract fun firstByState(state: WorkState): TaskParams?

    @Query("SELECT COUNT(*) FROM worker_params WHERE state = :state")
    abstract fun countByState(state: WorkState): Int

    /**
     * Only ENQUEUED and RUNNING rows are touched; resetProgress(0) zeroes them and leaves finished
     * rows as they are.
     */
    fun resetProgress(progress: Int) =
        updateProgressOfStates(progress, listOf(WorkState.ENQUEUED, WorkState.RUNNING))

    /** The oldest task still waiting to run, or null. */
    fun nextTaskParams(): TaskParams? = firstByState(WorkState.ENQUEUED)

    /** Tasks still waiting to run. */
    fun pendingCount(): Int = countByState(WorkState.ENQUEUED)
}

/*
 * Loads all items once and emits a single count of those whose state is RUNNING, which is zero
 * when none are.
 */
package app.media.task

import app.sticker.task.MakeListLoader
import com.pelvivel.app.cylador.core.work.WorkState
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Int?>.CountRunningTasksCoroutine() {
    val allTasks = MakeListLoader.loadStickers()
    val tasks = allTasks.filter {
        it.state == WorkState.RUNNING
    }
    emit(tasks.size)
}

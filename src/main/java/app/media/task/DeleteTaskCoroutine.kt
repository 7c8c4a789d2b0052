/*
 * Cancels a task by uuid through the shared TaskManager without blocking the caller.
 */
package app.media.task

import androidx.lifecycle.viewModelScope
import app.task2.TaskManager
import kotlinx.coroutines.launch

fun VideoOutViewModel.deleteTask(uuid: String) {
    viewModelScope.launch {
        TaskManager.instance.cancel(uuid)
    }
}

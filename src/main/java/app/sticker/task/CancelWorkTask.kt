/*
 * Cancels the TaskManager task keyed by this UUID's string form.
 */
package app.sticker.task

import app.task2.TaskManager
import java.util.UUID

class CancelWorkTask constructor(private val uuid: UUID) {
    fun cancel() {
        TaskManager.instance.cancel(uuid.toString())
    }
}

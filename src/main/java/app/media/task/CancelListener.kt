/*
 * On cancel, deletes the host's task by uuid, then dismisses the host.
 */
package app.media.task

import app.ui.popup.CancelCallback

class CancelListener(
    val host: VideoOutFragment,
) : CancelCallback {
    override fun onCancel() {
        host.viewModel.value.deleteTask(host.taskUuid)
        host.dismiss()
    }
}

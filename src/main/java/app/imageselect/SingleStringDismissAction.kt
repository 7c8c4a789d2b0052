/*
 * Sends the picked string to the callback as a one-item list, then dismisses the dialog even when
 * no callback is set.
 */
package app.imageselect

import app.dialog.ImageSelectorDialog

class SingleStringDismissAction(val callback: ((ArrayList<String>) -> Unit)?,val dialog: ImageSelectorDialog) : (Int, String) -> Unit {
    override fun invoke(position: Int, data: String) {
        callback?.invoke(arrayListOf(data))
        dialog.dismissAllowingStateLoss()
    }
}

/*
 * Hands the chosen URL list to the callback, if there is one, then dismisses the dialog even when
 * no callback is set; position is ignored.
 */
package app.imageselect

import app.dialog.ImageSelectorDialog

class ListSelectDismissAction(val callback: ((ArrayList<String>) -> Unit)?, val dialog: ImageSelectorDialog) :
    (Int, ArrayList<String>) -> Unit {

    override fun invoke(position: Int, data: ArrayList<String>) {
        callback?.invoke(data)
        dialog.dismissAllowingStateLoss()
    }
}

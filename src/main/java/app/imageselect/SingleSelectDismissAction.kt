/*
 * Wraps the single chosen URL in a one-element list for the callback, then dismisses the dialog;
 * position is ignored.
 */
package app.imageselect

import app.dialog.ImageSelectorDialog

class SingleSelectDismissAction(val callback: ((ArrayList<String>) -> Unit)?, val dialog: ImageSelectorDialog) :
    (Int, String) -> Unit {
    override fun invoke(position: Int, url: String) {
        callback?.invoke(arrayListOf(url))
        dialog.dismissAllowingStateLoss()
    }

}

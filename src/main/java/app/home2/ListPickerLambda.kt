/*
 * Ignores the Int argument, hands the string list to the optional callback, then dismisses the
 * dialog even after its state is saved.
 */
package app.home2

import app.dialog.ImageSelectorDialog

class ListPickerLambda(
    val callback: ((ArrayList<String>) -> Unit)?,
    val dialog: ImageSelectorDialog
) : (Int, ArrayList<String>) -> Unit {
    override fun invoke(p1: Int, p2: ArrayList<String>) {
        callback?.invoke(p2)
        dialog.dismissAllowingStateLoss()
    }
}

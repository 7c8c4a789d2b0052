/*
 * Ignores the Int, wraps the one string in a one-element list for the optional callback, then
 * dismisses the dialog allowing state loss.
 */
package app.home2

import app.dialog.ImageSelectorDialog
import kotlin.collections.arrayListOf

class SingleItemPickerLambda(
    val callback: ((ArrayList<String>) -> Unit)?,
    val dialog: ImageSelectorDialog
) : (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) {
        callback?.invoke(arrayListOf(p2))
        dialog.dismissAllowingStateLoss()
    }
}

package app.dispatch

import androidx.fragment.app.DialogFragment

/**
 * A dialog page that records whether it is showing: DismissHandler clears [showing] when it is
 * dismissed, and Back on it closes its activity (BackKeyListener).
 */
open class DialogFlagHolder : DialogFragment() {
    var showing: Boolean = false

    companion object {
        /** Read by app.dispatch.BackKeyListener before it handles Back; no value is assigned. */
        @JvmField
        var flag: Int = 0
    }
}

/*
 * Sends Back key events from a dialog to one of three kinds of owner, stored as Any. The three
 * public constructors limit which owners can be passed. For a MainActivity or DialogFlagHolder, a
 * Back event with repeat count 0 finishes the activity. A LoadingDialog owner gets no action.
 */
package app.click3

import android.content.DialogInterface
import android.view.KeyEvent
import com.zhongjh.albumcamerarecorder.MainActivity
import app.dispatch.DialogFlagHolder

class BackKeyListener private constructor(private val target: Any) : DialogInterface.OnKeyListener {

    constructor(target: MainActivity) : this(target as Any)

    constructor(target: DialogFlagHolder) : this(target as Any)

    constructor(target: LoadingDialog) : this(target as Any)

    override fun onKey(
        dialog: DialogInterface?,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // Branches are checked in this order, so an owner matching more than one type takes the
        // first branch.
        when (target) {
            is MainActivity -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
                    target.finish()
                }
            }

            is LoadingDialog -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    // Back release is left to the dialog's default handling.
                }
            }

            is DialogFlagHolder -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
                    target.requireActivity().finish()
                }
            }
        }


        // Returning false marks the key as unhandled, so the dialog still applies its own
        // handling, including for Back.
        return false
    }

}

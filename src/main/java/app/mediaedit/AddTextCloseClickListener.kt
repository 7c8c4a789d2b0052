/*
 * Forwards a tap on the given view to the add-text fragment's listener as a close request,
 * dropping repeat taps that come too soon after the last accepted one.
 */
package app.mediaedit

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import app.util2.lastClickTime

class AddTextCloseClickListener(
    private val view: View,
    private val interval: Long,
    private val fragment: AddTextPanelFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // With interval 300, last click at 1000 and a tap at 1250, the tap is dropped; Checkable
        // views skip this check.
        if (currentTime - view.lastClickTime > interval || view is Checkable) {
            view.lastClickTime = currentTime
            val imageView = view as AppCompatImageView
            fragment.listener?.onClose()
        }
    }
}

/*
 * Throttled click handler that shows the name and count texts and hides the action panel.
 */
package app.fenvanix

import android.view.View
import android.widget.Checkable
import app.util2.hide
import app.util2.lastClickTime
import app.util2.setLastClickTime
import app.util2.show

class UnsavedStateClickListener(
    val view: View,
    val clickIntervalMillis: Long,
    val fragment: ModifyAgeFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Same throttle as the other listeners: the elapsed time must exceed clickIntervalMillis,
        // measured on the view field, not on the clicked v.
        if (currentTime - lastClickTime(view) > clickIntervalMillis || view is Checkable) {
            setLastClickTime(view, currentTime)
            fragment.binding.nameText.show()
            fragment.binding.countText.show()
            fragment.binding.actionPanel.hide()
        }
    }
}

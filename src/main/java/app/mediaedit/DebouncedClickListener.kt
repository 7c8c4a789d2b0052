package app.mediaedit

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.util2.lastClickTime

// Ignores clicks that follow the previous one within [interval] ms, unless the view is checkable.
class DebouncedClickListener(
    private val view: View,
    private val interval: Long,
    private val fragment: MannequinPanelFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - view.lastClickTime > interval || view is Checkable) {
            view.lastClickTime = currentTime
            val imageView = view as ImageView
            fragment.listener?.onCancel()
        }
    }
}

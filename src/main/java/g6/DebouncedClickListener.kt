package g6

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime

/**
 * Click listener that drops clicks on [view] coming less than [interval] ms after the last
 * accepted one (checkable views always pass), and hands the others to [onDebouncedClick].
 */
abstract class DebouncedClickListener(
    private val view: View,
    private val interval: Long
) : View.OnClickListener {

    abstract fun onDebouncedClick(v: View)

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - view.lastClickTime > interval || view is Checkable) {
            view.lastClickTime = currentTimeMillis
            onDebouncedClick(v)
        }
    }
}

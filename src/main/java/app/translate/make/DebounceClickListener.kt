package app.translate.make

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import com.pelvivel.app.cylador.ui.translate.make.TranMakeActivity

/**
 * Close button of the make screen: taps within throttleInterval are dropped (Checkable views are
 * never throttled); an accepted tap leaves like back does, through the cancel dialog.
 */
class DebounceClickListener(
    val view: View,
    val throttleInterval: Long,
    val activity: TranMakeActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - view.lastClickTime > throttleInterval || view is Checkable) {
            view.lastClickTime = currentTime
            activity.onBackPressed()
        }
    }
}

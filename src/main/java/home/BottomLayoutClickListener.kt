package home

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import com.pelvivel.app.cylador.ui.main.MainActivity

/**
 * The "take photo" tab of the bottom bar: reports the photograph tab and opens the picker with
 * the camera first (type 0); the chosen pictures go on to SegMakeActivity.
 */
class BottomLayoutClickListener(
    private val clickedView: View,
    private val debounceMillis: Long,
    private val activity: MainActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        val curTime = System.currentTimeMillis()
        // Skip repeated clicks inside the debounce interval; checkable views always pass
        if ((curTime - clickedView.lastClickTime > debounceMillis) || clickedView is Checkable) {
            clickedView.lastClickTime = curTime
            MainActivity.trackTabPage(activity, 5)
            MainActivity.showPhotoDialog(activity, 0) { startFrom, result ->
                MainActivity.startSegMake(activity, result, startFrom)
            }
        }
    }
}

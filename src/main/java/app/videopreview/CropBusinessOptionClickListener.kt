/*
 * Handles a click on the business crop option by showing only the business group and hiding the
 * passport group and the bottom layout, so one of the three panels stays visible.
 */
package app.videopreview

import android.view.View
import android.widget.Checkable
import android.widget.RadioButton
import app.util2.lastClickTime
import app.util2.visible
import com.pelvivel.app.cylador.ui.videopreview.ImageCropActivity

internal class CropBusinessOptionClickListener(
    private val view: View,
    private val intervalMillis: Long,
    private val activity: ImageCropActivity
) : View.OnClickListener {

    override fun onClick(clickedView: View?) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = view.lastClickTime
        // 防止快速重复点击，可选中的控件除外
        if ((currentTime - lastClickTime > intervalMillis) || view is Checkable) {
            // The time is stored only after the check passes, so an ignored click does not extend
            // the wait. With intervalMillis 300, clicks at 1000 and 1200 ms differ by 200, and a
            // non-Checkable view drops the second one.
            view.lastClickTime = currentTime
            val radioButton = view as RadioButton

            activity.binding.cropPsGroup.passportGroup.visible = false
            activity.binding.cropBsGroup.businessGroup.visible = true
            activity.binding.bottomLayout.root.visible = false
        }


    }
}

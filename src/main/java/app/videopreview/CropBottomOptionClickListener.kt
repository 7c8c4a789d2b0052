/*
 * Handles a click on a crop option by hiding the passport and business groups and showing the
 * bottom layout in ImageCropActivity's binding. The sibling listeners differ only in which of
 * these three views ends up visible.
 */
package app.videopreview

import android.view.View
import android.widget.Checkable
import android.widget.RadioButton
import app.util2.lastClickTime
import app.util2.visible
import com.pelvivel.app.cylador.ui.videopreview.ImageCropActivity

internal class CropBottomOptionClickListener(
    private val view: View,
    private val intervalMillis: Long,
    private val activity: ImageCropActivity
) : View.OnClickListener {

    override fun onClick(clickedView: View?) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = view.lastClickTime
        // 防止快速重复点击，可选中的控件除外
        if ((currentTime - lastClickTime > intervalMillis) || view is Checkable) {
            view.lastClickTime = currentTime
            // Throws ClassCastException unless view is a RadioButton. RadioButton is Checkable, so
            // such a view always passes the interval check above.
            val radioButton = view as RadioButton

            activity.binding.cropPsGroup.passportGroup.visible = false
            activity.binding.cropBsGroup.businessGroup.visible = false
            activity.binding.bottomLayout.root.visible = true
        }


    }
}

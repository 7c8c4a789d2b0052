/*
 * Handles a click on the passport crop option by showing only the passport group and hiding the
 * business group and the bottom layout.
 */
package app.videopreview

import android.view.View
import android.widget.Checkable
import android.widget.RadioButton
import app.util2.lastClickTime
import app.util2.visible
import com.pelvivel.app.cylador.ui.videopreview.ImageCropActivity

internal class CropPassportOptionClickListener(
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
            // Throws ClassCastException unless view is a RadioButton. Because RadioButton
            // implements Checkable, the time check above never filters its clicks.
            val radioButton = view as RadioButton

            activity.binding.cropPsGroup.passportGroup.visible = true
            activity.binding.cropBsGroup.businessGroup.visible = false
            activity.binding.bottomLayout.root.visible = false
        }


    }
}

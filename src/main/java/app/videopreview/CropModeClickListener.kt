/*
 * Click handler that switches the crop overlay to freestyle mode and then resets the preset
 * groups, with a per-view click throttle.
 */
package app.videopreview

import android.view.View
import android.widget.Checkable
import android.widget.RadioButton
import com.pelvivel.app.cylador.ui.videopreview.ImageCropActivity
import com.yalantis.ucrop.view.OverlayView
import app.util2.lastClickTime
import app.util2.setLastClickTime

/**
 * 裁剪模式点击监听：切换为自由裁剪
 */
class CropModeClickListener(
    private val view: View,
    private val throttleMillis: Long,
    private val activity: ImageCropActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Clicks within throttleMillis of the last recorded time are dropped, but Checkable views
        // always pass. For example, with a 300 ms window, a click 200 ms after the last one is
        // ignored.
        if (now - lastClickTime(view) <= throttleMillis && view !is Checkable) return
        setLastClickTime(view, now)

        val radioButton = view as RadioButton
        activity.mOverlayView.setFreestyleCropMode(OverlayView.FREESTYLE_CROP_MODE_ENABLE)
        activity.resetPresetGroups()
    }
}

/*
 * Handles back presses: they are ignored while activity.guideShowing is true and otherwise passed
 * to confirmLeaveOrFinish().
 */
package app.imageupload

import androidx.activity.OnBackPressedCallback
import com.pelvivel.app.cylador.ui.inpaint.PhotoInPaintActivity

class BackPressHandler(private val activity: PhotoInPaintActivity) : Function1<OnBackPressedCallback, Unit> {
    override fun invoke(callback: OnBackPressedCallback) {
        if (activity.guideShowing) return
        activity.confirmLeaveOrFinish()
    }
}

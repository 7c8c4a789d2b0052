package app.translate.preview

import app.ui.base.ImagePickerFragment
import com.pelvivel.app.cylador.ui.translate.preview.TranPreviewActivity

/**
 * The add button's action, kept pending while the member screen is open: offers camera or album,
 * and the picked picture goes through the activity's onCamera/onPicture to the cutout and make flow.
 */
class BackgroundActionRunnable(private val activity: TranPreviewActivity) : Runnable {
    override fun run() {
        ImagePickerFragment.showMediaChooser(activity)
    }
}

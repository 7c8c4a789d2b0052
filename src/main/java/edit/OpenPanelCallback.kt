package edit

import androidx.fragment.app.Fragment
import app.dialog.ImageSelectFragment
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

/**
 * Set up of the picture selector opened by MediaEditActivity.openPanelFragment: the chosen
 * pictures close the selector and go to the cutout with [requestCode] (10002 adds stickers, 10003
 * replaces).
 */
class OpenPanelCallback(
    private val requestCode: Int,
    private val activity: MediaEditActivity
) : (Fragment) -> Unit {
    override fun invoke(fragment: Fragment) {
        (fragment as ImageSelectFragment).onImagesSelected = { paths ->
            activity.removeImageSelector()
            MediaEditActivity.addStickers(activity, paths, requestCode)
        }
    }
}

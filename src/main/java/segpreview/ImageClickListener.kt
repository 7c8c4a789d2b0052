package segpreview

import app.dorlebex.live.PreviewTabFragment
import app.ui.base.ImagePickerFragment
import com.pelvivel.app.cylador.ui.segment.preview.SegPreviewActivity

/**
 * The add button of a cutout tab: offers camera, pictures and video, each handled by the
 * activity's onCamera / onPicture / onVideo.
 */
class ImageClickListener(val activity: SegPreviewActivity) : PreviewTabFragment.AddClickCallback {
    override fun onAddClick() {
        ImagePickerFragment.showMediaChooser(activity, isAllowClear = true)
    }
}

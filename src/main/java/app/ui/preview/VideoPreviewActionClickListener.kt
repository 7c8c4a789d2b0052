package app.ui.preview

import android.annotation.SuppressLint
import android.view.View
import android.widget.Checkable
import app.dialog.ImageSelectFragment
import app.dialog2.AddAvatarDialog
import app.util2.lastClickTime
import app.util2.setLastClickTime
import com.pelvivel.app.cylador.ui.video.preview.VideoPreviewActivity

/**
 * The add button of the face list: the picked photo (0 camera, 1 gallery) goes in at the front of
 * the list, as a 10000 result does in VideoPreviewActivity.onActivityResult.
 */
class VideoPreviewActionClickListener(
    val view: View,
    val intervalMillis: Long,
    val activity: VideoPreviewActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime(this.view) > intervalMillis || this.view is Checkable) {
            setLastClickTime(this.view, currentTimeMillis)
            AddAvatarDialog(activity, false).apply {
                onTakePhotoClick = { addFace(0) }
                onAddPicturesClick = { addFace(1) }
                show()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun addFace(mode: Int) {
        activity.showImageSelector(mode, activity.binding.flContent.id, singleSelect = true) {
            (it as ImageSelectFragment).onSelectionChanged = { images, _ ->
                activity.removeImageSelector()
                images.firstOrNull()?.let { path ->
                    activity.previewViewModel.prependImage(path)
                    if (activity.binding.rvFaceList.adapter != null) {
                        activity.binding.rvFaceList.adapter?.notifyDataSetChanged()
                    } else {
                        activity.binding.group.visibility = View.VISIBLE
                        activity.showFaceList()
                    }
                }
            }
        }
    }
}

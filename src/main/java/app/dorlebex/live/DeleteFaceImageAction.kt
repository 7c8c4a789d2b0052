/*
 * Deletes the face image at an adapter position. It removes that row's image and crop files from
 * disk and clears the face's video segment folder when the face has an id. It then drops the row,
 * posts the change to the fragment's view model and shows a success toast.
 */
package app.dorlebex.live

import android.text.TextUtils
import app.util2.AppUtils
import app.dorlebex.adapter.ImageListAdapter
import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.FaceImage
import java.io.File

class DeleteFaceImageAction(
    private val adapter: ImageListAdapter,
    private val position: Int,
    private val fragment: PreviewTabFragment,
    private val image: FaceImage
) {
    suspend operator fun invoke() {
        val items = adapter.items
        // The paths come from adapter.items at position, not from the image parameter, which is
        // only sent to the view model.
        val imageUrl = items[position].imageUrl
        val imageFile = File(imageUrl)
        if (imageFile.exists()) {
            imageFile.delete()
        }
        val cropUrl = items[position].cropUrl
        val cropFile = File(cropUrl)
        if (cropFile.exists()) {
            cropFile.delete()
        }
        val face = items[position]
        if (!TextUtils.isEmpty(face.id)) {
            // 删除该人脸 id 对应的缓存目录及其全部内容
            val videoSegmentDir = File(File(AppUtils.getVideoSegmentDir(CylaDorApp.getApp())), face.id)
            // walkBottomUp visits children before their parent, so each directory is already
            // emptied by the time delete is called on it.
            videoSegmentDir.walkBottomUp().forEach { file -> file.delete() }
        }
        adapter.removeItem(position)
        // Pairs this tab's id with the deleted image.
        fragment.viewModel.updateLive.value = Pair(fragment.tabId, image)
        adapter.notifyDataSetChanged()
        fragment.requireContext().showToast(fragment.getString(R.string.delete_success))
    }
}

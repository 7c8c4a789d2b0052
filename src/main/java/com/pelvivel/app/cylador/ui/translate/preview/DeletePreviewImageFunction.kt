/*
 * Deletes one preview image as a suspend action: it removes the image's two files, drops the entry
 * from the view model's list, keeps one image selected, then refreshes the adapter and shows a
 * toast.
 */
package com.pelvivel.app.cylador.ui.translate.preview

import app.adapter.FaceImageAdapter
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.FaceImage
import app.util2.showToast
import java.io.File

class DeletePreviewImageFunction(
    private val images: List<FaceImage>,
    private val position: Int,
    private val activity: TranPreviewActivity,
    private val adapter: FaceImageAdapter
) :
    suspend () -> Unit {
    override suspend fun invoke() {
        val deleteAvatar = images[position]
        // Each file is deleted only if it exists, and the result of delete is not checked. The
        // entry is read before removeAt so its paths are still at hand.
        File(deleteAvatar.imageUrl).takeIf {
            it.exists()
        }?.delete()
        File(deleteAvatar.cropUrl).takeIf {
            it.exists()
        }?.delete()
        activity.imageListViewModel.faceImages.removeAt(position)
        val selectedImage = activity.imageListViewModel.faceImages.firstOrNull {
            it.select
        }
        // Keep one image selected after the selected one was removed
        if (activity.imageListViewModel.faceImages.isNotEmpty() && selectedImage == null) {
            activity.imageListViewModel.faceImages[0].select = true
        }
        adapter.notifyDataSetChanged()
        activity.showToast(activity.getString(R.string.delete_success))
    }
}

package com.pelvivel.app.cylador.ui.video.preview

import app.util2.showToast
import com.pelvivel.app.cylador.data.bean.FaceImage
import java.io.File

// Deletes the image file at the given position and removes it from the preview list.
class DeleteImageLambda(private val images: MutableList<FaceImage>, private val position: Int, private val activity: ImagePreviewActivity) {

    suspend operator fun invoke() {
        // Throws IndexOutOfBoundsException if position is outside images, before any file is
        // touched.
        val faceImage = images[position]
        val imageFile = File(faceImage.imageUrl)
        if (imageFile.exists()) {
            imageFile.delete()
        }
        // The entry is removed even when the file was already missing.
        activity.faceViewModel.faceImages.removeAt(position)
        activity.faceViewModel.ensureSelection()
        activity.binding.rvFaceList.adapter?.notifyDataSetChanged()
        activity.showToast("删除成功")
    }

}

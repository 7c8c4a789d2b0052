/*
 * Handles a click on a preview image by opening a DeleteAvatarDialog for that image and setting a
 * DeletePreviewImageFunction for the same list and position as its confirm action, so nothing is
 * deleted unless the user confirms.
 */
package com.pelvivel.app.cylador.ui.translate.preview

import app.adapter.FaceImageAdapter
import android.view.View
import app.dialog2.DeleteAvatarDialog

class PreviewItemClickLambda(
    private val activity: TranPreviewActivity,
    private val adapter: FaceImageAdapter
) :
    Function2<View, Int, Unit> {
    override fun invoke(view: View, position: Int) {
        val images = activity.imageListViewModel.faceImages
        val deleteAvatar = images[position]
        val deleteAvatarDialog =
            DeleteAvatarDialog(
                activity,
                deleteAvatar.imageUrl
            )
        deleteAvatarDialog.onConfirm =
            DeletePreviewImageFunction(
                images,
                position,
                activity,
                adapter
            )
        deleteAvatarDialog.show()
    }
}

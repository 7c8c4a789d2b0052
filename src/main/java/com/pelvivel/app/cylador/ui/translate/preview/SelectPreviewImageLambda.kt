/*
 * Selects the clicked preview image by setting every entry's select flag to whether its index
 * equals the clicked position, so at most one entry stays selected, then refreshes the adapter.
 */
package com.pelvivel.app.cylador.ui.translate.preview

import app.adapter.FaceImageAdapter
import android.view.View

class SelectPreviewImageLambda(
    private val activity: TranPreviewActivity,
    private val adapter: FaceImageAdapter
) :
    Function2<View, Int, Unit> {
    override fun invoke(view: View, position: Int) {
        activity.imageListViewModel.faceImages.forEachIndexed { index, image ->
            image.select = index == position
        }
        adapter.notifyDataSetChanged()
    }
}

/*
 * Builds a sticker for each VideoExtData through the view model and adds the non-null ones to the
 * sticker view. The resolution button is refreshed once at the end, and a null array does nothing.
 */
package app.media.deal

import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.pelvivel.app.cylador.ui.segment.output.VideoExtData

class VideoExtLoader(
    private val datas: Array<VideoExtData>?,
    private val activity: MediaEditActivity
) {
    suspend fun load() {
        datas ?: return

        for (data in datas) {
            val sticker = activity.viewModel.buildStickerData(activity.resources, data)
            if (sticker != null) {
                activity.binding.svDorleBex.addSticker(sticker)
            }
        }
        activity.updateResolutionButton()
    }
}

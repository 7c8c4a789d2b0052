/*
 * Wraps the preview activity's onPicture call as a no-argument function value.
 */
package app.ui.preview

import com.pelvivel.app.cylador.ui.video.preview.VideoPreviewActivity

class PictureActionRef(private val receiver: VideoPreviewActivity) : () -> Unit {
    override fun invoke() {
        receiver.onPicture()
    }
}

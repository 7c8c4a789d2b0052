/*
 * Wraps the preview activity's onCamera call as a no-argument function value.
 */
package app.ui.preview

import com.pelvivel.app.cylador.ui.video.preview.VideoPreviewActivity

class CameraActionRef(private val receiver: VideoPreviewActivity) : () -> Unit {
    override fun invoke() {
        receiver.onCamera()
    }
}

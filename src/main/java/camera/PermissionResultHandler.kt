package camera

import id.b_2

class PermissionResultHandler(private val owner: CameraFragment) : b_2 {

    override fun a(granted: Boolean, any: List<String>, deniedList: List<String>) {
        // Cleanup runs on both outcomes; only a grant reports the preview ready.
        if (granted) {
            CameraFragment.cleanUp(this.owner)
            owner.callback?.onPreviewReady()
        } else {
            CameraFragment.cleanUp(this.owner)
        }
    }
}

/*
 * Handles the outcome of the storage request. cleanUp on the fragment runs in both cases, and only
 * a grant then reports onPreviewReady to the callback, which may be null.
 */
package camera

import permission.PermissionResultHandler as PermissionResultCallback

class PermissionResultHandler(private val owner: CameraFragment) : PermissionResultCallback {

    override fun onPermissionResult(granted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        if (granted) {
            CameraFragment.cleanUp(this.owner)
            owner.callback?.onPreviewReady()
        } else {
            CameraFragment.cleanUp(this.owner)
        }
    }
}

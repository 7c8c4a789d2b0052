/*
 * Re-runs the first-use tip and camera provider setup for its fragment.
 */
package camera

internal class RetryCameraSetup(private val fragment: CameraFragment) : () -> Unit {

    override fun invoke() {
        fragment.showPermissionTip()
        fragment.initCameraProvider()
    }
}

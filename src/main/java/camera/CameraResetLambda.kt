/*
 * Calls showPermissionTip, then initCameraProvider, on the owning fragment.
 */
package camera

class CameraResetLambda(private val owner: CameraFragment) : () -> Unit {

    override fun invoke() {
        this.owner.showPermissionTip()
        this.owner.initCameraProvider()
    }
}

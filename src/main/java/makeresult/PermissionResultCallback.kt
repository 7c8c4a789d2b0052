/*
 * Reports a permission request result for MakeResultActivity, calling onGranted only when every
 * permission was granted.
 */
package makeresult

import com.pelvivel.app.cylador.ui.result.MakeResultActivity
import permission.PermissionResultHandler

/**
 * 权限结果回调
 */
class PermissionResultCallback(
    private val activity: MakeResultActivity,
    private val onGranted: () -> Unit
) : PermissionResultHandler {

    override fun onPermissionResult(
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        // cleanUp runs in both branches, and before onGranted when all are granted.
        if (allGranted) {
            MakeResultActivity.cleanUp(activity)
            onGranted()
        } else {
            MakeResultActivity.cleanUp(activity)
        }
    }
}

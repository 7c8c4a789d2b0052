/*
 * Activity-result callback that branches on the owner's type. A BasePermissionFragment with all
 * basic permissions goes on to request the extra group with code 100001, and one without them sees
 * the permission dialog for the basic group. A VideoManagerActivity closes only on RESULT_OK.
 * Other owners are ignored.
 */
package app.ui.base

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import permission.PermissionUtils
import app.prefs.PermissionGroups
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity

class VideoResultCallback (private val owner: Any): ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when(owner){
            is BasePermissionFragment -> {
                val context = owner.requireContext()
                val basicPermissions = PermissionGroups.basic
                // Request code 100001 matches the one PermissionResultCallback uses, so both
                // callbacks reach the same fragment result handling.
                if (PermissionUtils.hasPermissions(context, *basicPermissions.toTypedArray())) {
                    // 有基础权限 -> 申请扩展权限
                    owner.requestPermissionsWithRationale(
                        100001,
                        *PermissionGroups.extra.toTypedArray()
                    )
                } else {
                    owner.showPermissionDialog(basicPermissions)
                }
            }
            is VideoManagerActivity -> {
                // Any other result code leaves the activity open.
                if (result.resultCode == Activity.RESULT_OK) {
                    owner.finish()
                }
            }
        }
    }
}

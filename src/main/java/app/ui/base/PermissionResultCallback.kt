/*
 * Activity-result callback that ignores the result and checks permissions according to the owner's
 * type. For a BasePermissionFragment it requests the extra group with request code 100001 when
 * those permissions are already granted, and otherwise shows the fragment's permission dialog for
 * them. For PermissionSettingActivity it shows the basic group's state as open or closed text and
 * color in tvPermissionTipStorage. Other owners are ignored.
 */
package app.ui.base

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import permission.PermissionUtils
import app.prefs.PermissionGroups
import app.util2.setTextColorRes
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.setting.PermissionSettingActivity

class PermissionResultCallback(private val owner: Any): ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when(owner){
            is BasePermissionFragment -> {
                val context = owner.requireContext()
                val extraPermissions = PermissionGroups.extra
                // This branch checks the extra group itself, unlike VideoResultCallback, which
                // checks the basic group first.
                if (PermissionUtils.hasPermissions(context, *extraPermissions.toTypedArray())) {
                    owner.requestPermissionsWithRationale(
                        100001,
                        *extraPermissions.toTypedArray()
                    )
                } else {
                    owner.showPermissionDialog(extraPermissions)
                }
            }
            is PermissionSettingActivity -> {
                val permissions = PermissionGroups.basic
                // All basic permissions must be granted for the open label.
                if (PermissionUtils.hasPermissions(
                        owner,
                        *permissions.toTypedArray()
                    )
                ) {
                    owner.binding.tvPermissionTipStorage.setText(R.string.permission_setting_open)
                    owner.binding.tvPermissionTipStorage.setTextColorRes(R.color.color_FF35393B)
                } else {
                    owner.binding.tvPermissionTipStorage.setText(R.string.permission_setting_close)
                    owner.binding.tvPermissionTipStorage.setTextColorRes(R.color.color_A6A6A6)
                }
            }
        }
    }
}

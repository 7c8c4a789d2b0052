/*
 * Shows the storage permission rationale for MakeResultActivity as a dialog that forwards the user
 * to settings.
 */
package makeresult

import app.permissiondialog.ForwardToSettingsDialog
import app.util2.AppUtils2
import com.pelvivel.app.cylador.ui.result.MakeResultActivity
import com.galberio.cylador.video.cutout.R
import permission.PermissionRationaleCallback
import permission.PermissionScope

/**
 * 权限说明回调
 */
internal class StoragePermissionRequester(
    private val activity: MakeResultActivity
) : PermissionRationaleCallback {

    override fun showRationale(scope: PermissionScope, deniedList: List<String>) {
        // Called before the dialog, just as the result callback calls it on every outcome.
        MakeResultActivity.cleanUp(activity)
        val appName = AppUtils2.getStringById(R.string.app_name)
        // The content string is formatted with the app name, and deniedList is handed to the
        // dialog unchanged.
        scope.show(
            ForwardToSettingsDialog(
                AppUtils2.getStringById(com.galberio.cylador.video.cutout.R.string.permission_storage_title),
                AppUtils2.getFormattedString(
                    com.galberio.cylador.video.cutout.R.string.permission_storage_content,
                    appName
                ),
                deniedList
            )
        )
    }
}

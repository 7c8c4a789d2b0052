/*
 * Receives the denied storage permissions from the requester and first calls cleanUp on the
 * fragment. It then asks the scope to show a ForwardToSettingsDialog with the storage title,
 * content formatted with the app name, and the denied list.
 */
package camera

import app.permissiondialog.ForwardToSettingsDialog
import app.util2.AppUtils2
import com.galberio.cylador.video.cutout.R
import permission.PermissionRationaleCallback
import permission.PermissionScope

class StoragePermissionRationale(private val owner: CameraFragment) : PermissionRationaleCallback {

    override fun showRationale(scope: PermissionScope, deniedList: List<String>) {
        CameraFragment.cleanUp(this.owner)
        val appName = AppUtils2.getStringById(R.string.app_name)
        scope.show(
            ForwardToSettingsDialog(
                AppUtils2.getStringById(com.galberio.cylador.video.cutout.R.string.permission_storage_title),
                AppUtils2.getFormattedString(com.galberio.cylador.video.cutout.R.string.permission_storage_content, appName),
                deniedList
            )
        )
    }
}

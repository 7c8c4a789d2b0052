/*
 * Runs one permission request from start to end. request stores the permissions, rationale
 * callback and handler, then either finishes at once or launches the system dialog. That dialog's
 * result goes through onPermissionsResult. Permissions the system will no longer ask for go to the
 * rationale callback, which may call showForwardToSettingsDialog, and the return from settings
 * finishes. finish reports to the handler once, using permission states read at that moment.
 */
package permission

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import jd.BaseDialogFragment

/**
 * Invisible fragment that runs the system permission request for [PermissionRequester] and, when
 * asked, the trip to the app's settings page.
 */
class PermissionRequestFragment : Fragment() {

    private var permissions: List<String> = emptyList()
    private var rationaleCallback: PermissionRationaleCallback? = null
    private var resultHandler: PermissionResultHandler? = null

    /**
     * Both launchers are field initializers because registration must happen before the fragment
     * is created.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        onPermissionsResult(true)
    }

    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onPermissionsResult(false)
    }

    fun request(permissions: List<String>, rationaleCallback: PermissionRationaleCallback?, handler: PermissionResultHandler) {
        this.permissions = permissions
        this.rationaleCallback = rationaleCallback
        this.resultHandler = handler
        // When nothing is denied, no system dialog is shown and the handler gets every permission
        // as granted.
        if (deniedPermissions().isEmpty()) {
            finish()
        } else {
            permissionLauncher.launch(permissions.toTypedArray())
        }
    }

    private fun deniedPermissions(): List<String> = permissions.filter {
        ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED
    }

    /**
     * After the system request, permissions the system will no longer ask for go to the rationale
     * callback; after the settings page, the result is final.
     */
    private fun onPermissionsResult(fromRequest: Boolean) {
        // A result that arrives after the fragment is removed is dropped, since deniedPermissions
        // needs requireContext.
        if (!isAdded) return
        val denied = deniedPermissions()
        val callback = rationaleCallback
        if (fromRequest && denied.isNotEmpty() && callback != null &&
            denied.any { !shouldShowRequestPermissionRationale(it) }
        ) {
            callback.showRationale(PermissionScope(this), denied)
        } else {
            finish()
        }
    }

    internal fun showForwardToSettingsDialog(dialog: BaseDialogFragment) {
        // showNow adds the dialog at once, before its two buttons are looked up.
        dialog.showNow(childFragmentManager, "PermissionForwardToSettingsDialog")
        dialog.getSettingView().setOnClickListener {
            dialog.dismiss()
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", requireContext().packageName, null)
            settingsLauncher.launch(intent)
        }
        dialog.getCancelView().setOnClickListener {
            dialog.dismiss()
            finish()
        }
    }

    private fun finish() {
        // Clearing the handler first means the result is reported only once, even if finish is
        // reached again.
        val handler = resultHandler ?: return
        resultHandler = null
        val denied = deniedPermissions()
        // For example, requesting A and B with B still denied reports false, [A], [B].
        handler.onPermissionResult(denied.isEmpty(), permissions.filter { it !in denied }, denied)
    }

    companion object {
        const val TAG = "PermissionRequestFragment"
    }
}

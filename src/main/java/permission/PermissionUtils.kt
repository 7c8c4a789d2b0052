package permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Runtime permission helper: checks, requests with a rationale, and hands the request result to
 * the host's [PermissionCallbacks].
 */
object PermissionUtils {

    /** Told which of the requested permissions were granted and which were denied. */
    interface PermissionCallbacks {
        fun onPermissionsGranted(requestCode: Int, perms: List<String>)

        fun onPermissionsDenied(requestCode: Int, perms: List<String>)
    }

    @JvmStatic
    fun hasPermissions(context: Context, vararg perms: String): Boolean =
        perms.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /**
     * Asks for [perms] from [host], a Fragment or an Activity. When all are granted already, the
     * host is told at once. When the system wants a rationale, [rationale] is shown first and the
     * request follows its confirmation.
     */
    @JvmStatic
    fun requestPermissions(host: Any, rationale: String, requestCode: Int, vararg perms: String) {
        val activity = when (host) {
            is Fragment -> host.requireActivity()
            is Activity -> host
            else -> throw IllegalArgumentException("host must be a Fragment or an Activity")
        }
        if (hasPermissions(activity, *perms)) {
            (host as? PermissionCallbacks)?.onPermissionsGranted(requestCode, perms.toList())
            return
        }
        val request = {
            @Suppress("DEPRECATION")
            if (host is Fragment) host.requestPermissions(perms, requestCode)
            else ActivityCompat.requestPermissions(activity, perms, requestCode)
        }
        val needsRationale = perms.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        if (needsRationale) {
            AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok) { _, _ -> request() }
                .setNegativeButton(android.R.string.cancel) { _, _ ->
                    (host as? PermissionCallbacks)?.onPermissionsDenied(requestCode, perms.toList())
                }
                .show()
        } else {
            request()
        }
    }

    /**
     * Splits the result into granted and denied permissions and tells each receiver that
     * implements [PermissionCallbacks].
     */
    @JvmStatic
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
        vararg receivers: Any
    ) {
        val granted = ArrayList<String>()
        val denied = ArrayList<String>()
        permissions.forEachIndexed { index, perm ->
            if (grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED) granted.add(perm) else denied.add(perm)
        }
        for (receiver in receivers) {
            val callbacks = receiver as? PermissionCallbacks ?: continue
            if (granted.isNotEmpty()) callbacks.onPermissionsGranted(requestCode, granted)
            if (denied.isNotEmpty()) callbacks.onPermissionsDenied(requestCode, denied)
        }
    }
}

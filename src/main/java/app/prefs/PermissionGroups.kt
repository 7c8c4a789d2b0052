package app.prefs

import android.Manifest
import config.PermissionConfig

/**
 * The permission sets the pickers ask for: the basic ones (reading pictures and videos) and the
 * extended one asked once the basic ones are granted (the camera).
 */
object PermissionGroups {
    val basic: List<String>
        get() = PermissionConfig.storagePermissions

    val extra: List<String>
        get() = listOf(Manifest.permission.CAMERA)
}

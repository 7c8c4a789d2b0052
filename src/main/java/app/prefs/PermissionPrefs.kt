package app.prefs

/**
 * The permissions the settings dialog lists when a request was denied: all that the pickers use.
 */
object PermissionPrefs {
    val permissions: List<String>
        get() = PermissionGroups.basic + PermissionGroups.extra
}

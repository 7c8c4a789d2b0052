package permission

/**
 * Called when some requested permissions were denied and the system will not ask again: the
 * callback may show its own dialog through [PermissionScope.show].
 */
fun interface PermissionRationaleCallback {
    fun showRationale(scope: PermissionScope, deniedList: List<String>)
}

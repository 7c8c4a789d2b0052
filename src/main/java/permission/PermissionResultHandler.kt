package permission

/**
 * Final result of a [PermissionRequester.request].
 */
fun interface PermissionResultHandler {
    fun onPermissionResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>)
}

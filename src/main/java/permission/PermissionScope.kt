package permission

import jd.BaseDialogFragment

/**
 * Handed to [PermissionRationaleCallback]: shows the dialog that sends the user to the app's
 * settings page, and finishes the request when the user comes back or cancels.
 */
class PermissionScope internal constructor(private val requestFragment: PermissionRequestFragment) {

    fun show(dialog: BaseDialogFragment) {
        requestFragment.showForwardToSettingsDialog(dialog)
    }
}

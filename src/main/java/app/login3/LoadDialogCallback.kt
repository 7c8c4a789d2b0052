package app.login3

import android.app.Activity

/**
 * A loading indicator supplied by the app; the login pages use it instead of their own dialog.
 */
interface LoadDialogCallback {
    fun showLoading(activity: Activity)

    fun hideLoading()
}

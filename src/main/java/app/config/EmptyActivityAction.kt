/*
 * Activity callback that does nothing, usable wherever an (Activity) -> Unit is required.
 */
package app.config

import android.app.Activity

object EmptyActivityAction : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
    }
}

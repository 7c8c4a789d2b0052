/*
 * Inflates a layout through the activity's LayoutInflater, throwing a NullPointerException that
 * carries the given name when the inflater is null.
 */
package app.ui.click

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup

object ViewInflater {
    @SuppressLint("InflateParams")
    fun inflate(activity: Activity, name: String, layoutRes: Int, nullParent: ViewGroup?, attachToRootFalse: Boolean): View {
       val layoutInflater = activity.layoutInflater ?: throw NullPointerException("$name must not be null")
       return layoutInflater.inflate(layoutRes, nullParent, attachToRootFalse)

    }
}

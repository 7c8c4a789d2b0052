/*
 * Returns the system screen density in dpi as a decimal string, e.g. "480".
 */
package app.login2

import android.content.res.Resources

object DisplayDensityProvider : () -> Any? {

    override fun invoke(): Any {
        return Resources.getSystem().displayMetrics.densityDpi.toString()
    }

}

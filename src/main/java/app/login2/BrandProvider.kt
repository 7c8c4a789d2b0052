/*
 * Supplies the device's Build.BRAND string through a plain function type.
 */
package app.login2

import android.os.Build

object BrandProvider : () -> String {
    override fun invoke(): String = Build.BRAND
}

/*
 * Returns Build.VERSION.RELEASE, the user-visible Android version string of the device.
 */
package app.login2

internal class SystemVersionProvider : () -> String {
    override fun invoke(): String {
        return android.os.Build.VERSION.RELEASE
    }
}

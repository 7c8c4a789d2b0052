/*
 * Returns the full screen width in pixels, or 0 when no application is available.
 */
package app.login2

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import com.callaren.phonelogin.PhoneLoginHelper

object ScreenWidthProvider : () -> Any? {

    override fun invoke(): Any {
        val context = PhoneLoginHelper.application ?: return 0

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // API 30 and above read the current window bounds. Older versions use the display's real
        // size, which includes areas such as the navigation bar.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics.bounds.width()
        } else {
            val display = windowManager.defaultDisplay
            val point = Point()

            display.getRealSize(point)

            point.x
        }
    }

}

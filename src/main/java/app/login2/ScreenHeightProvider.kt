/*
 * Provides a lambda that returns the screen height in pixels through the application's
 * WindowManager, or 0 when PhoneLoginHelper.application is null.
 */
package app.login2

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import com.callaren.phonelogin.PhoneLoginHelper

/**
 * 获取屏幕高度
 */
val screenHeight: (() -> Int) = {
    var screenHeight = 0
    PhoneLoginHelper.application?.run {
        val windowManager =
            getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // API 30 and above read the current window bounds; older versions use getRealSize, which
        // includes system bar areas.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            screenHeight = windowMetrics.bounds.height()

        } else {
            val display =
                windowManager.defaultDisplay
            val point = Point()
            display.getRealSize(point)
            //获取真实手机屏幕高度
            screenHeight = point.y
        }
    }
    screenHeight
}

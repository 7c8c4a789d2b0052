package ui

import android.content.Context

object StatusBarHelper {

    /**
     * Height of the status bar in pixels, from the system dimension (24dp when it is missing).
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val res = context.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        if (id != 0) {
            val height = res.getDimensionPixelSize(id)
            if (height > 0) {
                return height
            }
        }
        return Math.round(24 * res.displayMetrics.density)
    }
}

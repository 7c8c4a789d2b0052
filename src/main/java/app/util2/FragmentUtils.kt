package app.util2

import androidx.fragment.app.Fragment
import app.file.SystemUtils

/**
 * Helpers for fragments shown as pages of the home tabs.
 */
object FragmentUtils {

    /**
     * Called each time the page comes to the front: applies the page's status bar again, since the
     * pages share one window.
     */
    @JvmStatic
    fun onVisible(fragment: Fragment) {
        SystemUtils.initStatusBar(fragment)
    }
}

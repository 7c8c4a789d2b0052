/*
 * Sets the sheet's peek height to coordinator height minus (layoutTop.bottom − toolbar.bottom);
 * e.g. 1800 − (600 − 200) = 1400.
 */
package app.home2

import android.view.View

class PeekHeightRunnable(view: View, private val fragment: HomeFragment) : Runnable {
    override fun run() {
        fragment.binding.apply {
            val topY = layoutTop.bottom - toolbar.bottom
            val bannerPeekHeight = coordinator.height - topY
            fragment.homeSheetBehavior.peekHeight = bannerPeekHeight
        }
    }
}

/*
 * Performs a click on tabSecond unless it is already checked, so that tab's own click handling
 * runs.
 */
package app.home

import com.pelvivel.app.cylador.ui.main.MainActivity

class TabClickAction(private val activity: MainActivity): (Long) -> Unit {
    override fun invoke(timeMillis: Long) {
        if (activity.binding.tabSecond.tabChecked) return
        activity.binding.tabSecond.performClick()
    }
}

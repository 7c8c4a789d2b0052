package app.home

import com.pelvivel.app.cylador.ui.main.MainActivity

class MainToggleAction(private val activity: MainActivity): (Boolean) -> Unit {
    override fun invoke(sheetExpanded: Boolean) {
        // Acts only while home is checked; an expanded sheet passes false.
        if (!activity.binding.tabSecond.tabChecked) return
        activity.updateHomeTab(!sheetExpanded)
    }
}

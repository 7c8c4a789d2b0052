package app.home

import com.pelvivel.app.cylador.ui.main.MainActivity

class MainToggleAction(private val activity: MainActivity): (Boolean) -> Unit {
    override fun invoke(foreground: Boolean) {
        // Acts only while home is checked; foreground passes select false.
        if (!activity.binding.tabSecond.tabChecked) return
        activity.updateHomeTab(!foreground)
    }
}

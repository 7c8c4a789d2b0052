/*
 * Callback that closes the given settings activity when invoked.
 */
package app.setting.action

import com.pelvivel.app.cylador.ui.setting.SettingActivity

class FinishActivityLambda(val activity: SettingActivity) :  (() -> Unit){
    override fun invoke() {
        activity.finish()
    }
}

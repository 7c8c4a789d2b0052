/*
 * One show listener for IdResultActivity and SettingActivity dialogs: the constructor stores a
 * kind code with its target, and onShow casts the target back by that code, in each branch only
 * checking it is non-null.
 */
package app.idphoto

import android.content.DialogInterface
import com.pelvivel.app.cylador.ui.idphoto.IdResultActivity
import com.pelvivel.app.cylador.ui.setting.SettingActivity
import java.util.Objects

class ShowHandler : DialogInterface.OnShowListener {

    // Selects which of the targets below this shared listener serves.
    private val kind: Int
    private val target: Any

    constructor(target: IdResultActivity) {
        this.kind = 0
        this.target = target
    }

    constructor(target: SettingActivity) {
        this.kind = 1
        this.target = target
    }

    override fun onShow(dialog: DialogInterface?) {
        // Every code other than 0 takes the SettingActivity branch.
        when (this.kind) {
            0 -> {
                val target = this.target as IdResultActivity
                Objects.requireNonNull(target)

            }
            else -> {
                val target = this.target as SettingActivity
                Objects.requireNonNull(target)

            }
        }
    }
}

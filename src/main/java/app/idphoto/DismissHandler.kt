/*
 * One dismiss listener serves five screens: each constructor stores a kind code with its target,
 * and onDismiss casts the target back according to that code. Kind 2 calls refreshRecords on
 * SubRecordActivity, kind 3 sets MainActivity's g to false, kind 4 clears
 * DialogFlagHolder.showing, and kinds 0 and 1 only check that the target is non-null.
 */
package app.idphoto

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.pelvivel.app.cylador.ui.idphoto.IdResultActivity
import com.pelvivel.app.cylador.ui.setting.SettingActivity
import com.tools.pay.ui.SubRecordActivity
import com.zhongjh.albumcamerarecorder.MainActivity
import kotlinx.coroutines.launch
import app.dispatch.DialogFlagHolder
import java.util.Objects

class DismissHandler : DialogInterface.OnDismissListener {

    // Selects which of the targets below this shared listener serves.
    private val kind: Int
    /**
     * Typed as Any; the casts in onDismiss hold only because each constructor sets kind and target
     * together.
     */
    private val target: Any

    constructor(target: IdResultActivity) {
        this.kind = 0
        this.target = target
    }

    constructor(target: SettingActivity) {
        this.kind = 1
        this.target = target
    }

    constructor(target: SubRecordActivity) {
        this.kind = 2
        this.target = target
    }

    constructor(target: MainActivity) {
        this.kind = 3
        this.target = target
    }

    constructor(target: DialogFlagHolder) {
        this.kind = 4
        this.target = target
    }

    override fun onDismiss(dialog: DialogInterface?) {
        when (this.kind) {
            0 -> {
                val target = this.target as IdResultActivity
                Objects.requireNonNull(target)

            }
            1 -> {
                val target = this.target as SettingActivity
                Objects.requireNonNull(target)

            }
            2 -> {
                val target = this.target as SubRecordActivity
                Objects.requireNonNull(target)
                // Runs in the activity's lifecycleScope, so the refresh is cancelled if the
                // activity is destroyed first.
                target.lifecycleScope.launch {
                    target.refreshRecords()
                }

            }

            3 -> {
                val target = this.target as MainActivity
                target.g = false
            }

            else -> {
                val target = this.target as DialogFlagHolder
                target.showing = false
            }
        }
    }
}

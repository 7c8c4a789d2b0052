package app.fenvanix

import android.view.View
import android.widget.Checkable
import androidx.lifecycle.lifecycleScope
import app.util2.lastClickTime
import kotlinx.coroutines.launch

/**
 * Save button of the age edit page: saves the shown preview through SaveImageLambda.
 */
class SaveClickListener(
    private val view: View,
    private val interval: Long,
    private val fragment: ModifyAgeFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Clicks within interval ms of the last accepted one are dropped; Checkable views always
        // pass.
        if (now - view.lastClickTime > interval || view is Checkable) {
            view.lastClickTime = now
            fragment.lifecycleScope.launch { SaveImageLambda(fragment).invoke() }
        }
    }
}

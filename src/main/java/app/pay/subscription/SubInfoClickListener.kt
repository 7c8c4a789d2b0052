/*
 * Click handler for the subscription info screen whose mode, fixed at construction, chooses
 * between leaving the screen and cancelling the subscription.
 */
package app.pay.subscription

import android.view.View
import androidx.lifecycle.lifecycleScope
import alipay.sign.cancelSubscriptionCoroutine
import com.tools.pay.ui.SubInfoActivity
import kotlinx.coroutines.launch

class SubInfoClickListener(private val activity: SubInfoActivity,
                           private val mode: Int) : View.OnClickListener {

    /**
     * The cancel coroutine runs in the activity's lifecycleScope and is cancelled if the activity
     * is destroyed.
     */
    override fun onClick(view: View) {
        // Mode 0 closes the screen, any other mode starts the cancel coroutine
        when (mode) {
            0 -> { activity.onBackPressed() }
            else -> { activity.lifecycleScope.launch { cancelSubscriptionCoroutine(activity) } }
        }
    }
}

/*
 * Click handler for subscription actions. Any nonzero mode shows a cancel-description dialog whose
 * OK button chains to SubInfoClickListener with mode 1. Mode 0 opens the Huawei subscription page
 * directly.
 */
package alipay.sign

import android.app.Activity
import android.view.View
import app.pay.subscription.SubInfoClickListener
import com.galberio.cylador.video.cutout.R
import com.tools.pay.platform.Huawei
import com.tools.pay.ui.SubInfoActivity

class SubscriptionClickListener(
    private val activity: SubInfoActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (mode != 0) {
            val refundDialog = RefundDialog(activity)
            val string = activity.getString(R.string.pay_sdk_cancel_sub_desc)
            refundDialog.setMessage(string)
            val string2 = activity.getString(R.string.ok)
            refundDialog.setPositiveButton(string2, SubInfoClickListener(activity, 1))
            refundDialog.show()
        } else {
            // The Huawei platform is reached by reflection
            runCatching {
                // Reads the Kotlin object's static INSTANCE field and calls openSubscriptionPage
                // with the activity and a null string. Any reflection failure is caught and only
                // printed, so the click then has no visible effect.
                val instance = Huawei::class.java.getField("INSTANCE").get(null)
                Huawei::class.java
                    .getDeclaredMethod("openSubscriptionPage", Activity::class.java, String::class.java)
                    .invoke(instance, activity, null)
            }.onFailure { it.printStackTrace() }
        }
    }
}

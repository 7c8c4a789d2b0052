/*
 * Shows a subscription record's detail in a contact dialog; an activity that is not a
 * FragmentActivity is passed on as null.
 */
package app.config

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.util2.AppUtils2
import od.SubscriptionRecord

object ShowRecordAction : (Activity, SubscriptionRecord) -> Unit {
    override fun invoke(activity: Activity, record: SubscriptionRecord) {
        AppUtils2.showContactDialog(activity as? FragmentActivity, record.detail())
    }
}

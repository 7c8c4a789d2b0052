/*
 * Once a purchase intent succeeds, sets the shared HuaweiIap.purchaseCallback for this product,
 * type and custom data, forwarding its outcome to callback. It then launches the payment screen
 * with request code 61001.
 */
package app.callback

import android.app.Activity
import com.huawei.hms.iap.entity.PurchaseIntentResult
import resolution.ResolutionHelper
import com.huawei.hmf.tasks.OnSuccessListener

class PurchaseIntentListener(
    private val activity: Activity,
    private val callback: (Result<Any?>) -> Unit,
    private val productId: String,
    private val type: Int,
    private val customData: Map<String, Any?>,
) : OnSuccessListener<PurchaseIntentResult> {
    override fun onSuccess(result: PurchaseIntentResult) {
        HuaweiIap.purchaseCallback = object : HuaweiIap.PurchaseCallback(productId, type, customData) {
            override fun onResult(result: Result<Boolean>) = callback(result)
        }
        // If ResolutionHelper.resolve returns false, startResolutionForResult is tried instead;
        // its lambda passes results to onActivityResult under code 61001.
        if (!ResolutionHelper.resolve(activity, result.status?.resolutionIntent, result.status?.resolution) { r ->
                HuaweiIap.onActivityResult(activity, 61001, r.resultCode, r.data)
            }) {
            try {
                result.status?.startResolutionForResult(activity, 61001)
            } catch (e: Exception) {
                // A launch failure clears the shared callback and reports the exception.
                HuaweiIap.purchaseCallback = null
                callback(Result.failure(e))
            }
        }
    }
}

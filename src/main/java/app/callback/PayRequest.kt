/*
 * Carries the SKU to buy, an optional activity and optional custom data.
 */
package app.callback

import android.app.Activity
import billing.Sku

data class PayRequest(
    val activity: Activity?,
    val sku: Sku,
    val customData: Map<String, Any>?,
)

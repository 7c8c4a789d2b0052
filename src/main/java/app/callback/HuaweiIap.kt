/*
 * Handles Huawei in-app purchases and Huawei account sign-in whose results come back through the
 * host activity's onActivityResult. A purchase result is checked with a server-side signature
 * check, reported once to the pending purchaseCallback, and consumable items are then consumed.
 * Failed or already-owned purchases trigger a query of owned items, which verifies each one and
 * may consume it or refresh user info. Sign-in results pass the authorization code to
 * ThirdPartyLogin through authCallback. One callback of each kind is pending at a time, and each
 * is cleared after it fires.
 */
package app.callback

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.galberio.cylador.video.cutout.R
import com.huawei.hmf.tasks.Task
import com.huawei.hms.common.ApiException
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.OrderStatusCode
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.ProductInfo
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.PurchaseResultInfo
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.hms.support.api.client.Status
import com.tools.pay.net.Request
import kotlinx.coroutines.Dispatchers
import app.click.Analytics
import app.click.AnalyticsUtils
import app.scope.CommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import alipay.sign.OrderListener
import alipay.sign.PayManager
import alipay.sign.ThirdPartyLogin
import app.ipcheck.Logger
import kotlin.coroutines.resume

// 华为支付
object HuaweiIap {
    /**
     * Pending listener for the sign-in flow. Every branch of the sign-in case clears it after use,
     * so a later result cannot reach a stale listener.
     */
    var authCallback: OrderListener? = null
    /**
     * Pending listener for the current purchase. It is read and cleared from both onActivityResult
     * and coroutines it launches, so setting a new one before the previous result arrives replaces
     * it.
     */
    var purchaseCallback: PurchaseCallback? = null
    
    /**
     * Caller-supplied purchase context: priceType decides which owned-purchase follow-up runs, and
     * customData is forwarded to server verification. productId is only a constructor parameter
     * and is not stored.
     */
    abstract class PurchaseCallback(
        productId: String, 
        val priceType: Int, 
        val customData: Map<String, Any?>?
    ) {
        abstract fun onResult(result: Result<Boolean>)
    }
    
    /**
     * Must be forwarded from the host activity. With null data it returns at once and neither
     * callback is invoked or cleared, so they stay pending.
     */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        if (data == null) { 
            return 
        }
        when (requestCode) {
            61001 -> {
                // Parsing uses PayManager.context rather than the passed activity; the activity is
                // only used to pick a coroutine scope.
                val purchaseResultInfo: PurchaseResultInfo = Iap.getIapClient(PayManager.context)
                    .parsePurchaseResultInfoFromIntent(data)
                Logger.log("HuaweiIap purchaseResult returnCode=${purchaseResultInfo.returnCode}")
                
                when (purchaseResultInfo.returnCode) {
                    OrderStatusCode.ORDER_STATE_SUCCESS -> {
                        Logger.log("returnCode=0，支付成功")
                        // 支付成功，授权购买 verifySignature 成功后消耗型商品需要进行消耗
                        val purchaseData = purchaseResultInfo.inAppPurchaseData
                        // InAppPurchaseData的定义为一次支付的订单信息，包括订单号、支付状态等
                        Logger.log("HuaweiIap purchaseResult inAppPurchaseData:\n$purchaseData")
                        
                        val purchaseDataSignature = purchaseResultInfo.inAppDataSignature
                        Logger.log("HuaweiIap purchaseResult inAppPurchaseDataSignature:\n$purchaseDataSignature")
                        //校验支付状态等签名信息，校验正确后，获取InAppPurchaseData
                        getScope(activity).launch {
                            // customData is read before the callback is cleared, so verification
                            // sends the data of the purchase that started this flow.
                            val postData = purchaseCallback?.customData
                            val verifyResult = verifySignature(purchaseData, purchaseDataSignature, postData)
                            // Success is reported and the callback cleared before consumption, so
                            // a failed consume never changes the reported result.
                            if (verifyResult) {
                                purchaseCallback?.onResult(Result.success(true))
                                purchaseCallback = null
                                // 消耗型商品需要发货
                                consumePurchase(purchaseData)
                            } else {
                                val params: HashMap<String, Any> = HashMap()
                                params.putAll(mapOf("purchaseToken" to purchaseData, "signature" to purchaseDataSignature))
                                if (AnalyticsUtils.isEventAllowed(Analytics.context, Analytics.config?.appKey)) {
                                    params["paymentAmount"] = 0.0
                                    // Only the first configured currency type is checked: 1 gives
                                    // CNY, 2 gives USD, and any other value leaves paymentCurrency
                                    // unset.
                                    when (Analytics.PayStatsSettings.currencyTypes[0]) {
                                        1 -> {
                                            params["paymentCurrency"] = "CNY"
                                        }

                                        2 -> {
                                            params["paymentCurrency"] = "USD"
                                        }
                                    }
                                    Analytics.track("pay_hw_fail_not_verify", params)
                                    Analytics.track("xh_paid", null, false)
                                }
                                // A failed check is reported as an IapApiException with status -1,
                                // which callers can tell apart from codes returned by the purchase
                                // itself.
                                purchaseCallback?.onResult(
                                    Result.failure(
                                        IapApiException(
                                            Status(-1, "purchase data not verify")
                                        )
                                    )
                                )
                                purchaseCallback = null
                            }
                        }

                        // Returning here skips the shared clear at the end of the case, leaving
                        // the coroutine to clear the callback itself.
                        return
                    }

                    // The purchase was refused because the item is already owned. For subscription
                    // and consumable types, owned items are re-queried and user info is refreshed
                    // if any pass verification, but the caller is always told the purchase failed.
                    OrderStatusCode.ORDER_PRODUCT_OWNED -> {
                        Logger.log("已经购买了该商品，不能再次购买")
                        if (purchaseCallback != null) {
                            if (purchaseCallback?.priceType == IapClient.PriceType.IN_APP_SUBSCRIPTION
                                || purchaseCallback?.priceType == IapClient.PriceType.IN_APP_CONSUMABLE
                            ) {
                                getScope(activity).launch {
                                    // The elvis fallback only applies if the callback is cleared
                                    // before this line runs; the surrounding check already limits
                                    // priceType to the two types.
                                    val productList = queryOwnedPurchases(
                                        purchaseCallback?.priceType
                                            ?: IapClient.PriceType.IN_APP_SUBSCRIPTION
                                    )
                                    Logger.log("已经拥有的商品 $productList")
                                    if (productList.isNotEmpty()) {
                                        //  拥有的商品有效
                                        PayManager.fetchUserInfo()
                                    }
                                }
                            }
                        }

                        purchaseCallback?.onResult(
                            Result.failure(
                                IapApiException(
                                    Status(
                                        OrderStatusCode.ORDER_PRODUCT_OWNED,
                                        purchaseResultInfo.errMsg
                                    )
                                )
                            )
                        )
                    }

                    -1, 1 -> {
                        // For consumables, a failed result may still leave an unconsumed owned
                        // item. If the owned query returns any verified item, the caller is told
                        // the purchase succeeded. Other price types just get the original code and
                        // message.
                        Logger.log("支付失败，查询消耗型商品是否需要补发货")
                        if (purchaseCallback != null) {
                            if (purchaseCallback?.priceType == IapClient.PriceType.IN_APP_CONSUMABLE) {
                                getScope(activity).launch {
                                    val productList = queryOwnedPurchases(IapClient.PriceType.IN_APP_CONSUMABLE)
                                    if (productList.isNotEmpty()) {
                                        // 拥有的商品未消耗，需要补发货
                                        purchaseCallback?.onResult(Result.success(true))
                                    } else {
                                        purchaseCallback?.onResult(
                                            Result.failure(
                                                IapApiException(
                                                    Status(
                                                        -1,
                                                        "already owned product, but query purchase failed"
                                                    )
                                                )
                                            )
                                        )
                                    }

                                    purchaseCallback = null
                                }

                                // Returning keeps the callback alive for the coroutine above,
                                // which reports and clears it after the query finishes.
                                return
                            }
                        }

                        purchaseCallback?.onResult(
                            Result.failure(
                                IapApiException(
                                    Status(
                                        purchaseResultInfo.returnCode,
                                        purchaseResultInfo.errMsg
                                    )
                                )
                            )
                        )
                    }

                    else -> {
                        purchaseCallback?.onResult(
                            Result.failure(
                                IapApiException(
                                    Status(
                                        purchaseResultInfo.returnCode,
                                        purchaseResultInfo.errMsg
                                    )
                                )
                            )
                        )
                    }
                }

                // Reached by the owned branch, the generic failure branches and the non-consumable
                // case of the -1/1 branch. It runs without waiting for any coroutine launched
                // above.
                purchaseCallback = null
            }

            // Sign-in result. A cancelled activity maps to code -2 with the localized cancel
            // message.
            61002 -> {
                // From the data represented by the authentication result, obtain the authorization code.
                if (resultCode == Activity.RESULT_CANCELED) {
                    Logger.log("huawei onActivityResult resultCode = Activity.RESULT_CANCELED")
                    authCallback?.onFailure(-2, "", PayManager.context.getString(R.string.pay_sdk_login_cancel))
                    authCallback = null
                    return
                }

                val huaweiAccountResult =
                    AccountAuthManager.parseAuthResultFromIntent(data)

                // On success the authorization code, not the account object, is what gets sent to
                // the login call.
                if (huaweiAccountResult.isSuccessful) {
                    // Obtain the authorization code from the HuaweiAccountResult object.
                    val huaweiAccount: AuthAccount = huaweiAccountResult.result

                    Logger.log("huawei onActivityResult authAccount=$huaweiAccount")

                    getScope(activity).launch {
                        val token = huaweiAccount.authorizationCode
                        // The listener is handed to ThirdPartyLogin and then cleared here, so the
                        // login outcome reaches the caller through that call alone.
                        ThirdPartyLogin.login(5, token, null, authCallback)
                        authCallback = null
                    }
                } else {
                    Logger.log("huawei onActivityResult parseAuthResult fail (${huaweiAccountResult.exception})")
                    // The error code comes from the ApiException status when there is one, else
                    // -1. The message falls back to an empty string when the exception or its
                    // message is null.
                    var returnErrorCode = -1
                    val exception = huaweiAccountResult.exception
                    if (exception is ApiException) {
                        returnErrorCode = exception.statusCode
                    }

                    authCallback?.onFailure(returnErrorCode, "", exception?.message?: "")
                    authCallback = null
                }

            }
        }
    }

    /**
     * Empty data or signature returns false without calling the server. Otherwise the result of
     * Request.verifyHuaweiPurchase is returned as is.
     */
    suspend fun verifySignature(
        purchaseData: String,
        signature: String,
        postData: Map<String, Any?>?,
    ): Boolean {
        return if (purchaseData.isNotEmpty() && signature.isNotEmpty()) {
            Request.verifyHuaweiPurchase(purchaseData, signature, postData)
        } else {
            false
        }
    }
    
    /**
     * Returns the itemList entries, at matching indexes, whose purchase data passed verification.
     * Consumables that pass are also consumed. A failed query returns an empty list.
     */
    suspend fun queryOwnedPurchases(priceType: Int): List<String> {
        val resultList = ArrayList<String>()
        val ownedPurchasesReq = OwnedPurchasesReq()
        ownedPurchasesReq.priceType = priceType

        val task = Iap.getIapClient(PayManager.context)
            .obtainOwnedPurchases(ownedPurchasesReq)

        val purchaseResult = awaitTask(task)
        purchaseResult.exceptionOrNull()?.let {
            Logger.log("HuaweiIap queryOwnedSubscriptions fail, $it")
            return resultList
        }

        // ownedPurchasesResult 也是 OwnedPurchasesReq.priceType 对应的结果
        val ownedPurchasesResult = purchaseResult.getOrNull()
        // Each list from the result defaults to empty, so a null result yields no entries and an
        // empty return.
        val inAppPurchaseDataList = ownedPurchasesResult?.inAppPurchaseDataList ?: emptyList()

        Logger.log("HuaweiIap obtainOwnedPurchases result:\ninAppPurchaseDataList:\n${inAppPurchaseDataList}")
        val signatureList = ownedPurchasesResult?.inAppSignature ?: emptyList()
        Logger.log("signatureList:\n${signatureList}")
        val placedPurchaseDataList = ownedPurchasesResult?.placedInappPurchaseDataList ?: emptyList()
        Logger.log("placedPurchaseDataList:\n${placedPurchaseDataList}")
        val placedSignatureList = ownedPurchasesResult?.placedInappSignatureList ?: emptyList()
        Logger.log("placedSignatureList:\n${placedSignatureList}")
        val dataList = ownedPurchasesResult?.itemList ?: emptyList()

        // Placed-order data and signatures are used whenever that list has entries; otherwise the
        // regular owned lists are used. The two sources are never mixed.
        val useSignList = placedPurchaseDataList.isNotEmpty()
        val signDataList = if (useSignList) placedPurchaseDataList else inAppPurchaseDataList
        val signList = if (useSignList) placedSignatureList else signatureList

        try {
            signDataList.forEachIndexed { index, data ->
                val signature = signList.getOrNull(index) ?: ""
                Logger.log("HuaweiIap obtainOwnedPurchases start verify, purchaseData=$data, signature=$signature")
                // productId also comes from itemList at the same index, so its order must match
                // the chosen data list. A missing entry means no custom params are sent.
                val productId = dataList.getOrNull(index)
                val customData = if (productId != null) {
                    PayManager.getCustomParams(productId)
                } else {
                    null
                }
                
                Logger.log("HuaweiIap obtainOwnedPurchases customData=$customData")
                val verifyResult = verifySignature(data, signature, customData)
                
                Logger.log("HuaweiIap obtainOwnedPurchases verify result=$verifyResult")
                
                if (verifyResult) {
                    // The product id, not the purchase data, is added, so an entry with no
                    // itemList match is verified but not returned.
                    dataList.getOrNull(index)?.let { resultList.add(it) }
                    // 发货
                    if (priceType == IapClient.PriceType.IN_APP_CONSUMABLE) {
                        // Consumption runs inline, so each verified consumable is consumed before
                        // the next entry is checked.
                        consumePurchase(data)
                    }
                } else {
                    val params: HashMap<String, Any> = HashMap()
                    params.putAll(mapOf("purchaseToken" to data, "signature" to signature))
                    if (AnalyticsUtils.isEventAllowed(Analytics.context, Analytics.config?.appKey)) {
                        params["paymentAmount"] = 0.0
                        when (Analytics.PayStatsSettings.currencyTypes[0]) {
                            1 -> {
                                params["paymentCurrency"] = "CNY"
                            }

                            2 -> {
                                params["paymentCurrency"] = "USD"
                            }
                        }
                        Analytics.track("pay_hw_owned_not_verify", params)
                        Analytics.track("xh_paid", null, false)
                    }
                }
            }
        } catch (e: Throwable) {
            // An exception stops the loop but keeps the ids gathered so far, so callers may get a
            // partial list.
            Logger.log("HuaweiIap queryOwnedSubscriptions verify fail, $e")
        }
        
        return resultList
    }
    
    /**
     * Parses the purchase JSON and consumes it only when kind and purchaseState are both 0. Parse
     * and consume errors, and a failed consume task, are dropped without reporting.
     */
    suspend fun consumePurchase(purchaseData: String) {
        try {
            // 解析购买数据以获取 purchaseToken
            val inAppData = InAppPurchaseData(purchaseData)
            
            val kind = inAppData.kind
            val purchaseState = inAppData.purchaseState
            
            if (kind == 0 && purchaseState == 0) {
                // 执行消耗
                withContext(Dispatchers.IO) {
                    val consumeOwnedPurchaseReq = ConsumeOwnedPurchaseReq()
                    consumeOwnedPurchaseReq.purchaseToken = inAppData.purchaseToken

                    val task = Iap.getIapClient(PayManager.context)
                        .consumeOwnedPurchase(consumeOwnedPurchaseReq)

                    awaitTask(task)
                }
                

            }
        } catch (e: Exception) {
        }
    }
    
    /**
     * Looks up product details for one price type. A failed lookup is logged and returns an empty
     * list, the same as finding no products.
     */
    suspend fun querySubProducts(priceType: Int, productIds: List<String>): List<ProductInfo> {
        val productInfoReq = ProductInfoReq()
        productInfoReq.priceType = priceType
        productInfoReq.productIds = productIds

        val result = awaitTask(Iap.getIapClient(PayManager.context).obtainProductInfo(productInfoReq))
        
        result.exceptionOrNull()?.let {
            Logger.log("HuaweiIap productIds=$productIds querySubProducts fail, $it")
        }

        return result.getOrNull()?.productInfoList ?: emptyList()
    }

    /**
     * Coroutines on a ComponentActivity use its lifecycleScope and are cancelled when it is
     * destroyed. Other activities get a scope from CommonUtils.createMainScope instead.
     */
    fun getScope(activity: Activity): CoroutineScope {
        return if (activity is ComponentActivity) {
            activity.lifecycleScope
        } else {
            CommonUtils.createMainScope()
        }
    }
    
    /**
     * Suspends until the task reports success or failure and wraps the outcome in a Result. A
     * successful but null value becomes a success holding null. The isActive checks skip resuming
     * once the coroutine is no longer active.
     */
    suspend fun <T> awaitTask(task: Task<T>): Result<T?> {
        return suspendCancellableCoroutine { continuation ->
            task.addOnSuccessListener { result ->
                if (continuation.isActive) {
                    continuation.resume(Result.success(result))
                }
            }.addOnFailureListener { e ->
                if (continuation.isActive) {
                    continuation.resume(Result.failure(e))
                }
            }
        }
    }
}

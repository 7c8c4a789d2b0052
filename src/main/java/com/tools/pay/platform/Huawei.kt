/*
 * Connects the payment layer to the Huawei account and in-app purchase services as a single
 * PayChannel object. login checks the activity, then runs a silent sign-in whose result goes to
 * the listener objects. pay maps the sku type to an IapClient price type and builds a purchase
 * intent carrying a JSON developer payload. It also stores that payload in preferences under the
 * product id and passes the intent's outcome to PurchaseResultHandler. When forced, process
 * queries product details for this channel's skus by price type and writes them into each matching
 * Sku.
 */
package com.tools.pay.platform

import android.app.Activity
import android.content.Context
import app.callback.HuaweiIap
import app.callback.LoginRequest
import app.callback.PayCallback
import app.callback.PayChannel
import app.callback.PayRequest
import app.callback.PurchaseIntentListener
import app.callback.SilentSignInFailureListener
import app.callback.StartIapActivityListener
import com.galberio.cylador.video.cutout.R
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.iap.entity.StartIapActivityReq
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import billing.Sku
import alipay.sign.GsonProvider
import alipay.sign.OrderListener
import alipay.sign.PayPreferences
import alipay.sign.PayRepository
import alipay.sign.PayManager
import app.callback.SilentSignInSuccessListener

object Huawei : PayChannel {

    override fun getChannelType(): Int = 5

    override fun init(context: Context) {
    }

    override fun login(request: LoginRequest, listener: OrderListener?) {
        val activity = request.activity
        // A missing, finishing or destroyed activity fails at once with -99, before onStart, so
        // the listener never sees onStart in this case.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            listener?.onFailure(
                -99,
                "",
                PayManager.context.getString(R.string.pay_sdk_huawei_auth_fail)
            )
            return
        }
        listener?.onStart()
        // Asks for the authorization code and mobile number on top of the default auth parameters.
        val params = AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
            .setAuthorizationCode()
            .setMobileNumber()
            .createParams()
        val service =
            AccountAuthManager.getService(activity, params)
        val task = service.silentSignIn()
        task.addOnSuccessListener(SilentSignInSuccessListener(activity, listener))
        // The failure listener receives the service and the activity as well as the order
        // listener.
        task.addOnFailureListener(SilentSignInFailureListener(listener, service, activity))
    }


    override fun pay(request: PayRequest, callback: PayCallback) {
        val activity = request.activity
        // A null product id becomes empty, so the single isEmpty check below rejects it with -99.
        val productId = request.sku.productId ?: ""
        if (activity == null || productId.isEmpty()) {
            callback.onPayFailed(
                -99,
                PayManager.context.getString(R.string.pay_sdk_huawei_param_fail)
            )
            return
        }
        // Sku type 1 is a one-time product, 3 a consumable, anything else a subscription
        val priceType = when (request.sku.type) {
            1 -> IapClient.PriceType.IN_APP_NONCONSUMABLE
            3 -> IapClient.PriceType.IN_APP_CONSUMABLE
            else -> IapClient.PriceType.IN_APP_SUBSCRIPTION
        }
        val customData = request.customData
        // One handler serves both the intent-creation failure below and PurchaseIntentListener;
        // priceType lets it choose the owned-subscription message.
        val purchaseListener = PurchaseResultHandler(callback, priceType)
        val request = PurchaseIntentReq()
        request.setProductId(productId)
        request.setPriceType(priceType)

        // The user id falls back from the current user flow value, to the stored preference id,
        // then to the token. For example, with no user in the flow and no stored id, the token is
        // sent as userId.
        val userId = PayRepository.userFlow.value.let {
            it?.userId ?: PayPreferences.userId
        } ?: PayRepository.getToken()
        // customData is merged after userId, so a customData entry named userId replaces it.
        val payload = mutableMapOf<String, Any?>().apply {
            put("userId", userId)
            customData?.let { putAll(it) }
        }
        request.setDeveloperPayload(GsonProvider.gson().toJson(payload))
        // Keep the payload of this product for later lookup
        val preferenceKey = "k_custom_$productId"
        (if (payload == null) {
            PayPreferences.preferences.edit()
                .remove(preferenceKey)
        } else {
            // The key depends only on the product, so a later purchase of the same product
            // overwrites the earlier stored payload.
            PayPreferences.preferences.edit()
                .putString(preferenceKey, GsonProvider.gson().toJson(payload))
        }).apply()

        val task =
            Iap.getIapClient(PayManager.context).createPurchaseIntent(request)
        task.addOnSuccessListener(PurchaseIntentListener(activity, purchaseListener, productId, priceType, payload))
        // A failure to create the intent reaches the handler as a Result failure, so it is
        // reported like a failed purchase.
        task.addOnFailureListener { purchaseListener(Result.failure<Unit>(it)) }
    }

    fun openSubscriptionPage(activity: Activity, productId: String?) {
        val iapClient = Iap.getIapClient(PayManager.context)
        val request = StartIapActivityReq()
        // A null or blank product id selects request type 2 instead of 3; the product id is still
        // set either way.
        request.setType(if (productId.isNullOrBlank()) 2 else 3)
        request.setSubscribeProductId(productId)
        val task = iapClient.startIapActivity(request)
        task.addOnSuccessListener(StartIapActivityListener(activity))
    }

    override suspend fun process(force: Boolean, skus: List<Sku>) {
        super.process(force, skus)
        // The base process always runs; product details are fetched only when forced.
        if (!force) return
        // Each price type gets its own query, so a sku whose type is not 1, 2 or 3 is never
        // queried. A sku with a null productId is queried as an empty id.
        skus.filter { it.channel == getChannelType() }
            .takeIf { it.isNotEmpty() }?.let { hwSkus ->
                fetchProductDetails(
                    hwSkus,
                    IapClient.PriceType.IN_APP_SUBSCRIPTION,
                    hwSkus.filter { it.type == 2 }.map { it.productId ?: "" }
                )
                fetchProductDetails(
                    hwSkus,
                    IapClient.PriceType.IN_APP_CONSUMABLE,
                    hwSkus.filter { it.type == 3 }.map { it.productId ?: "" }
                )
                fetchProductDetails(
                    hwSkus,
                    IapClient.PriceType.IN_APP_NONCONSUMABLE,
                    hwSkus.filter { it.type == 1 }.map { it.productId ?: "" }
                )
            }


    }

    suspend fun fetchProductDetails(
        skus: List<Sku>,
        type: Int,
        productIds: List<String>
    ) {
        // Skips the remote call when no sku has this type.
        if (productIds.isEmpty()) return
        // Details are matched to skus by product id; a detail with no matching sku is dropped.
        HuaweiIap.querySubProducts(type, productIds).forEach { detail ->
            skus.find { it.productId == detail.productId }?.productInfo = detail
        }

    }

}

package od

import com.google.gson.annotations.SerializedName

/**
 * Order created by POST /api/v1/sku/payment/pay: the WeChat PayReq fields for WeChat Pay, or the
 * Alipay order string with its result code for Alipay.
 */
data class PayOrder(
    @SerializedName("appId")
    val appId: String? = null,
    @SerializedName("partnerId")
    val partnerId: String? = null,
    @SerializedName("prepayId")
    val prepayId: String? = null,
    @SerializedName("packageValue")
    val packageValue: String? = null,
    @SerializedName("nonceStr")
    val nonceStr: String? = null,
    @SerializedName("timeStamp")
    val timeStamp: String? = null,
    @SerializedName("sign")
    val sign: String? = null,
    /** Alipay order (or sign-page) parameters. */
    @SerializedName("aliPayParams")
    val aliPayParams: String? = null,
    /** "0" when Alipay must first open its sign page for the auto-renewal agreement. */
    @SerializedName("resultCode")
    val resultCode: String? = null,
)

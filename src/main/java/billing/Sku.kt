package billing

import com.google.gson.annotations.SerializedName

/**
 * A purchasable VIP product from the pay API (sku/skuAll). Prices are in cents (fen).
 */
class Sku(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("productId")
    val productId: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("level")
    val level: Int = 0,
    @SerializedName("quantity")
    val quantity: Int = 0,
    /** 0, 1: default products; 5: Huawei; 7: other vendor store. */
    @SerializedName("type")
    val type: Int = 0,
    /** Pay channel: 0 WeChat Pay, 1 Alipay, 5 Huawei, 7 Honor, 8 Xiaomi. */
    @SerializedName("channel")
    val channel: Int = 0,
    /** The pay channel whose SDK pays for it, as keyed in ProcessorRegistry (the channel codes). */
    @SerializedName("payType")
    val payType: Int = 0,
    @SerializedName("vipType")
    val vipType: Int = 0,
    @SerializedName("agreementType")
    val agreementType: Int = 0,
    @SerializedName("price")
    val price: Long = 0,
    @SerializedName("subscribePrice")
    val subscribePrice: Long = 0,
    /** JSON text with extra display data (see ExtraInfo). */
    @SerializedName("extra")
    val extra: String? = null,
) {
    /** The store's own product (Huawei ProductInfo) once queried; not part of the JSON. */
    @Transient
    var productInfo: Any? = null
}

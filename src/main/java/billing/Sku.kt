package billing

import serialization.ConfigField

/**
 * A purchasable VIP product from the pay API (sku/skuAll). Prices are in cents (fen).
 */
class Sku(
    @ConfigField("id")
    val id: Long = 0,
    @ConfigField("productId")
    val productId: String? = null,
    @ConfigField("name")
    val name: String? = null,
    @ConfigField("description")
    val description: String? = null,
    @ConfigField("level")
    val level: Int = 0,
    @ConfigField("quantity")
    val quantity: Int = 0,
    /** 0, 1: default products; 5: Huawei; 7: other vendor store. */
    @ConfigField("type")
    val type: Int = 0,
    /** Pay channel: 0 WeChat Pay, 1 Alipay, 5 Huawei, 7 Honor, 8 Xiaomi. */
    @ConfigField("channel")
    val channel: Int = 0,
    /** The pay channel whose SDK pays for it, as keyed in ProcessorRegistry (the channel codes). */
    @ConfigField("payType")
    val payType: Int = 0,
    @ConfigField("vipType")
    val vipType: Int = 0,
    @ConfigField("agreementType")
    val agreementType: Int = 0,
    @ConfigField("price")
    val price: Long = 0,
    @ConfigField("subscribePrice")
    val subscribePrice: Long = 0,
    /** JSON text with extra display data (see ExtraInfo). */
    @ConfigField("extra")
    val extra: String? = null,
) {
    /** The store's own product (Huawei ProductInfo) once queried; not part of the JSON. */
    @Transient
    var productInfo: Any? = null
}

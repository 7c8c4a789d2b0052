/*
 * Derives the display text and prices for a billing Sku. Description comes from the JSON in extra.
 * Prices use the Sku's own fields first. Only when type is 5 do they fall back to a Huawei
 * ProductInfo held in productInfo, and then to extra parsed as ExtraInfo. Each call parses extra
 * afresh, and parse failures are swallowed.
 */
package com.pelvivel.app.cylador.data.bean.ext

import com.pelvivel.app.cylador.data.bean.ExtraInfo
import com.google.gson.Gson
import com.huawei.hms.iap.entity.ProductInfo

import billing.Sku

import org.json.JSONObject

/**
 * 描述
 */
fun Sku.describe(): String? {
    // Null when extra is empty, unparsable or has neither key; sku_purchase_desc wins over
    // sku_desp.
    var description: String? = null
    if (extra.isNullOrEmpty()){
        return description
    }
    try {
        val json = JSONObject(extra!!)
        if (json.has("sku_purchase_desc")) {
            description = json.getString("sku_purchase_desc")
        }else if (json.has("sku_desp")) {
            description = json.getString("sku_desp")
        }
    } catch (e: Exception) {
    }
    return description
}


/**
 * 展示价格
 */
val Sku.showPrice: Long get() {
    var showPrice = price
    val productInfo = this.productInfo
    // Fallbacks apply only when the stored price is zero and type is 5. Any nonzero price, or any
    // other type, is returned as is.
    if (showPrice == 0L && type == 5) {
        // 优先使用华为商品信息中的价格
        if (productInfo is ProductInfo && productInfo.microsPrice > 0) {
            // Example: a microsPrice of 6,000,000 gives 6,000,000 / 1000 / 10 = 600. Integer
            // division truncates any remainder.
            showPrice = productInfo.microsPrice / 1000 / 10
        } else if (extra.isNullOrEmpty().not()) {
            var extraInfo: ExtraInfo? = null
            try {
                // Unparsable extra is logged and ignored, which leaves the price at zero.
                extraInfo = Gson().fromJson(extra, ExtraInfo::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // 其次使用 extra 中的价格
            if (extraInfo != null && extraInfo.showPrice > 0) {
                showPrice = extraInfo.showPrice
            }
        }
    }
    return showPrice
}

/**
 * 订阅价格
 */
fun Sku.getSubscribePrice(): Long {
    var subscribePriceRet = subscribePrice
    val productInfo = this.productInfo
    // Same fallback order as showPrice, but the last step reads subscribePrice from extra.
    if (subscribePriceRet == 0L && type == 5) {
        // 优先使用华为商品信息中的价格
        if (productInfo is ProductInfo && productInfo.microsPrice > 0) {
            subscribePriceRet = productInfo.microsPrice / 1000 / 10
        } else if (extra.isNullOrEmpty().not()) {
            var extraInfo: ExtraInfo? = null
            try {
                extraInfo = Gson().fromJson(extra, ExtraInfo::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // 其次使用 extra 中的价格
            if (extraInfo != null && extraInfo.subscribePrice > 0) {
                subscribePriceRet = extraInfo.subscribePrice
            }
        }
    }
    return subscribePriceRet
}

/**
 * Null unless type is 5 and either the HMS subSpecialPriceMicros or the extra showPrice is
 * positive. Unlike the other prices it starts from no stored price field.
 */
val Sku.trailPrice: Long? get() {
    var trialPrice: Long? = null
    val productInfo = this.productInfo
    if (type == 5) {
        // 优先使用华为商品信息中的优惠价格
        val realPrice =
            if (productInfo is ProductInfo) productInfo.subSpecialPriceMicros / 1000 / 10 else 0L
        if (realPrice > 0) {
            trialPrice = realPrice
        } else {
            if (extra.isNullOrEmpty().not()) {
                var extraInfo: ExtraInfo? = null
                try {
                    extraInfo = Gson().fromJson(extra, ExtraInfo::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (extraInfo != null && extraInfo.showPrice > 0) {
                    trialPrice = extraInfo.showPrice
                }
            }
        }
    }
    return trialPrice
}

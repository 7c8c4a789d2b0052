/*
 * Picks the display text and price for a member product. A non-empty subscribe description wins
 * over the sku description, and a positive trial price wins over the discount price.
 */
package com.pelvivel.app.cylador.data.bean.ext

import com.pelvivel.app.cylador.data.bean.MemberDetailBean

/**
 * 描述
 * 优先使用subscribeDesc，订阅的描述
 */
fun MemberDetailBean.description() = if (!external?.subscribeDesc.isNullOrEmpty()) {
    external?.subscribeDesc
} else {
    external?.skuDes
}

/**
 * 显示价格
 */
fun MemberDetailBean.showPrice() =
    if (null == trialPrice || 0L >= trialPrice) {
        discountPrice
    } else {
        trialPrice
    }

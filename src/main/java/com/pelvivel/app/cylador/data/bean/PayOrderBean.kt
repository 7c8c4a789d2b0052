package com.pelvivel.app.cylador.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import serialization.ConfigField

/**
 * 支付信息实体类
 *
 */
@Parcelize
data class PayOrderBean(
        @ConfigField(value = "appId") val appId: String,
        @ConfigField(value = "extPackage") val extPackage: String,
        @ConfigField(value = "noncestr") val nonceStr: String,
        @ConfigField(value = "partnerId") val partnerId: String,
        @ConfigField(value = "payOrderId") var payOrderId: Long,
        @ConfigField(value = "prepayId") val prepayId: String,
        @ConfigField(value = "orderStr") val orderStr: String?,
        @ConfigField(value = "sign") val sign:String?,
        @ConfigField(value = "timestamp") val timeStamp: String
) : Parcelable {
}

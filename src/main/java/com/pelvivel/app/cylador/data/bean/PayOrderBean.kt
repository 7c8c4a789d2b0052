package com.pelvivel.app.cylador.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * 支付信息实体类
 *
 */
@Parcelize
data class PayOrderBean(
        @SerializedName(value = "appId") val appId: String,
        @SerializedName(value = "extPackage") val extPackage: String,
        @SerializedName(value = "noncestr") val nonceStr: String,
        @SerializedName(value = "partnerId") val partnerId: String,
        @SerializedName(value = "payOrderId") var payOrderId: Long,
        @SerializedName(value = "prepayId") val prepayId: String,
        @SerializedName(value = "orderStr") val orderStr: String?,
        @SerializedName(value = "sign") val sign:String?,
        @SerializedName(value = "timestamp") val timeStamp: String
) : Parcelable {
}

package com.pelvivel.app.cylador.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Only external and isSelect have no SerializedName key. isSelect starts false and, like vipType, can
 * change. trialPrice and external may be null.
 */
@Parcelize
data class MemberDetailBean(
    //会员名称
    @SerializedName(value = "name") val name: String,
    @SerializedName(value = "discountPrice") val discountPrice: Long,
    @SerializedName(value = "price") val price: Int,
    //会员类型
    @SerializedName(value = "vipType") var vipType: Int,
    //会员描述
    @SerializedName(value = "detail") val detail: String,
    @SerializedName(value = "days") val days: Int,
    //通道
    @SerializedName(value = "channel") val channel: Int,
    //试用价
    @SerializedName(value = "trialPrice") val trialPrice: Long?,

    val external: ExtraInfo?,
    //当前是否被选中
    var isSelect: Boolean = false
) : Parcelable

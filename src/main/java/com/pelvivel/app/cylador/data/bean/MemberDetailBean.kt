package com.pelvivel.app.cylador.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import serialization.ConfigField

/**
 * Only external and isSelect have no ConfigField key. isSelect starts false and, like vipType, can
 * change. trialPrice and external may be null.
 */
@Parcelize
data class MemberDetailBean(
    //会员名称
    @ConfigField(value = "name") val name: String,
    @ConfigField(value = "discountPrice") val discountPrice: Long,
    @ConfigField(value = "price") val price: Int,
    //会员类型
    @ConfigField(value = "vipType") var vipType: Int,
    //会员描述
    @ConfigField(value = "detail") val detail: String,
    @ConfigField(value = "days") val days: Int,
    //通道
    @ConfigField(value = "channel") val channel: Int,
    //试用价
    @ConfigField(value = "trialPrice") val trialPrice: Long?,

    val external: ExtraInfo?,
    //当前是否被选中
    var isSelect: Boolean = false
) : Parcelable

package com.pelvivel.app.cylador.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import serialization.ConfigField

// 定义你需要映射的数据模型
@Parcelize
data class UserBean(
    @ConfigField("userId")
    var userId: String? = null,
    //用户图像地址
    @ConfigField("avatar")
    var imageUrl: String? = null,
    //用户名
    @ConfigField("name")
    var name: String? = null,
    //会员的过期时间
    @ConfigField("vipExpireTime")
    var vipExpireTime: String? = null,
    //是否是会员用户
    @ConfigField("vip")
    var vip: Boolean = false,
    @ConfigField("id")
    var uuid: String? = null,
    //用户类形的第一个等级
    @ConfigField("firstVipLevel")
    var firstVipLevel: Int = 99999,
) : Parcelable

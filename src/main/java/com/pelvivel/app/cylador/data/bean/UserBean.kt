package com.pelvivel.app.cylador.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

// 定义你需要映射的数据模型
@Parcelize
data class UserBean(
    @SerializedName("userId")
    var userId: String? = null,
    //用户图像地址
    @SerializedName("avatar")
    var imageUrl: String? = null,
    //用户名
    @SerializedName("name")
    var name: String? = null,
    //会员的过期时间
    @SerializedName("vipExpireTime")
    var vipExpireTime: String? = null,
    //是否是会员用户
    @SerializedName("vip")
    var vip: Boolean = false,
    @SerializedName("id")
    var uuid: String? = null,
    //用户类形的第一个等级
    @SerializedName("firstVipLevel")
    var firstVipLevel: Int = 99999,
) : Parcelable

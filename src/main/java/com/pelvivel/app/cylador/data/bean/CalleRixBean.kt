package com.pelvivel.app.cylador.data.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * isSelect is the only mutable field; functionType defaults to 3 and has no SerializedName key.
 */
@Parcelize
data class CalleRixBean(
    @SerializedName("coverImage") val coverImage: String = "",
    @SerializedName("id") val id: Int = 0,
    @SerializedName("level") val level: Int = 0,
    @SerializedName("playCount") val playCount: Int = 0,
    @SerializedName("type") val type: String? = null,
    @SerializedName("videoUrl") val videoUrl: String = "",
    var isSelect: Boolean = false,
    val functionType: Int = 3
) : Parcelable

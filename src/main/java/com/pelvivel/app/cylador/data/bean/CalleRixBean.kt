package com.pelvivel.app.cylador.data.bean

import android.os.Parcelable
import serialization.ConfigField
import kotlinx.parcelize.Parcelize

/**
 * isSelect is the only mutable field; functionType defaults to 3 and has no ConfigField key.
 */
@Parcelize
data class CalleRixBean(
    @ConfigField("coverImage") val coverImage: String = "",
    @ConfigField("id") val id: Int = 0,
    @ConfigField("level") val level: Int = 0,
    @ConfigField("playCount") val playCount: Int = 0,
    @ConfigField("type") val type: String? = null,
    @ConfigField("videoUrl") val videoUrl: String = "",
    var isSelect: Boolean = false,
    val functionType: Int = 3
) : Parcelable

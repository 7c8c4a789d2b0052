/*
 * Parcelable banner item holding a video URL and two integer positions.
 */
package com.pelvivel.app.cylador.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only indexPosition is mutable; every field has a default.
 */
@Parcelize
data class MemberBannerBean(
    val videoUrl: String = "",
    val resourcePosition: Int = 0,
    var indexPosition: Int = 0
) : Parcelable {
}

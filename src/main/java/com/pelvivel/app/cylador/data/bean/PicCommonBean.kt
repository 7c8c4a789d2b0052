package com.pelvivel.app.cylador.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A picture or video handed to the cutout editor: [path] is the local file, [type] is 0 for a
 * picture and 1 for a video.
 */
@Parcelize
data class PicCommonBean(
    val path: String,
    val type: Int
) : Parcelable

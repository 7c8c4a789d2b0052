/*
 * A Parcelable avatar that holds a drawable resource id, an image URL read by Gson under the
 * imageUrl key, or both; either may be null.
 */
package com.pelvivel.app.cylador.data.bean

import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AvatarBean(
    @DrawableRes val imageDrawable: Int? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null
) : Parcelable

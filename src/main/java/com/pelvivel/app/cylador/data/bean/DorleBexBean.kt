package com.pelvivel.app.cylador.data.bean

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import serialization.ConfigField

/**
 * imageColor, isChecked and isPure carry no ConfigField key, so they are set only through
 * defaults, the constructor or the parcel.
 */
data class DorleBexBean(
    @ConfigField("backImage")
    val backImage: String = "",
    @ConfigField("coverImage")
    val coverImage: String = "",
    @ConfigField("foregroundImage")
    val foregroundImage: String = "",
    @ConfigField("id")
    val id: Long = -1,
    @ConfigField("level")
    val level: Int = 0,
    @ConfigField("thumbnail")
    val thumbnail: String = "",
    val imageColor: Int = Color.TRANSPARENT,
    var isChecked: Boolean = false,
    val isPure: Boolean = false,
    @ConfigField("portrait")
    val portrait: String = "",
    @ConfigField("sourceType")
    val sourceType: Int = 1,
    @ConfigField("videoUrl")
    val videoUrl: String = "",
    @ConfigField("backgroundVideo")
    val backgroundVideoUrl: String = "",
    @ConfigField("functionType")
    var functionType: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the constructor argument order used in createFromParcel. A new
     * field has to go in the same position in both places, or every later value is misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(backImage)
        parcel.writeString(coverImage)
        parcel.writeString(foregroundImage)
        parcel.writeLong(id)
        parcel.writeInt(level)
        parcel.writeString(thumbnail)
        parcel.writeInt(imageColor)
        // Booleans are written as ints (1 or 0) and read back as true for any non-zero value.
        parcel.writeInt(if (isChecked) 1 else 0)
        parcel.writeInt(if (isPure) 1 else 0)
        parcel.writeString(portrait)
        parcel.writeInt(sourceType)
        parcel.writeString(videoUrl)
        parcel.writeString(backgroundVideoUrl)
        parcel.writeInt(functionType)
    }

    /**
     * The companion has to be named CREATOR, because Android looks up that field to rebuild the
     * object from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<DorleBexBean> {
        override fun createFromParcel(parcel: Parcel): DorleBexBean {
            return DorleBexBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DorleBexBean?> {
            return arrayOfNulls(size)
        }
    }

}

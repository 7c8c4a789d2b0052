/*
 * Holds one item's image, video and id fields, read from JSON through the Gson keys and passed
 * between Android components as a Parcelable. A parcel stores values by position, not by name, so
 * writeToParcel and CREATOR.createFromParcel must handle all fourteen fields in the same order and
 * with the same types. Adding or moving a field means changing both in step.
 */
package com.pelvivel.app.cylador.data.bean

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * imageColor, isChecked and isPure carry no SerializedName key, so they are set only through
 * defaults, the constructor or the parcel.
 */
data class DorleBexBean(
    @SerializedName("backImage")
    val backImage: String = "",
    @SerializedName("coverImage")
    val coverImage: String = "",
    @SerializedName("foregroundImage")
    val foregroundImage: String = "",
    @SerializedName("id")
    val id: Long = -1,
    @SerializedName("level")
    val level: Int = 0,
    @SerializedName("thumbnail")
    val thumbnail: String = "",
    val imageColor: Int = Color.TRANSPARENT,
    var isChecked: Boolean = false,
    val isPure: Boolean = false,
    @SerializedName("portrait")
    val portrait: String = "",
    @SerializedName("sourceType")
    val sourceType: Int = 1,
    @SerializedName("videoUrl")
    val videoUrl: String = "",
    @SerializedName("backgroundVideo")
    val backgroundVideoUrl: String = "",
    @SerializedName("functionType")
    var functionType: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in constructor order: the three image strings, id, level, thumbnail,
     * imageColor, the two flags, portrait, sourceType, the two video strings, and functionType
     * last.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(backImage)
        parcel.writeString(coverImage)
        parcel.writeString(foregroundImage)
        parcel.writeLong(id)
        parcel.writeInt(level)
        parcel.writeString(thumbnail)
        parcel.writeInt(imageColor)
        // Booleans go in as ints, 1 for true and 0 for false. createFromParcel turns any nonzero
        // int back into true.
        parcel.writeInt(if (isChecked) 1 else 0)
        parcel.writeInt(if (isPure) 1 else 0)
        parcel.writeString(portrait)
        parcel.writeInt(sourceType)
        parcel.writeString(videoUrl)
        parcel.writeString(backgroundVideoUrl)
        parcel.writeInt(functionType)
    }

    companion object CREATOR : Parcelable.Creator<DorleBexBean> {
        override fun createFromParcel(parcel: Parcel): DorleBexBean {
            // Arguments are positional and mirror writeToParcel. The string fields are non-null
            // types, so the strings written by this class are non-null and the !! reads succeed on
            // its parcels.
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

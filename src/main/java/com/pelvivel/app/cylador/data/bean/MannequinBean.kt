/*
 * Describes one picture entry: its id, name, picture URL, optional GIF and video URLs, and a type
 * number. It is parsed from JSON and parcelled field by field, and writeToParcel and
 * createFromParcel walk the six fields in the same order.
 */
package com.pelvivel.app.cylador.data.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MannequinBean(
    @SerializedName("id")
    val id: String,
    @SerializedName("pictureName")
    val pictureName: String,
    @SerializedName("pictureUrl")
    val pictureUrl: String,
    @SerializedName("gifUrl")
    val gifUrl: String?,
    @SerializedName("pictureType")
    val pictureType: Int,
    @SerializedName("videoUrl")
    val videoUrl: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(pictureName)
        parcel.writeString(pictureUrl)
        // gifUrl may be null. Parcel.writeString accepts null, and readString gives it back as
        // null.
        parcel.writeString(gifUrl)
        parcel.writeInt(pictureType)
        parcel.writeString(videoUrl)
    }

    companion object CREATOR : Parcelable.Creator<MannequinBean> {
        override fun createFromParcel(parcel: Parcel): MannequinBean {
            // Only the three non-null strings are read with !!, so gifUrl and videoUrl keep any
            // null they were written with.
            return MannequinBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MannequinBean?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Pairs a numeric id with a name, parsed from JSON under the keys id and name and parcelled as a
 * long followed by a string.
 */
package com.pelvivel.app.cylador.data.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ImageTagBean(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ImageTagBean> {
        override fun createFromParcel(parcel: Parcel): ImageTagBean {
            // Reads the long before the string, matching writeToParcel. Because name is non-null,
            // the !! read succeeds on parcels written here.
            return ImageTagBean(
                parcel.readLong(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ImageTagBean?> {
            return arrayOfNulls(size)
        }
    }
}

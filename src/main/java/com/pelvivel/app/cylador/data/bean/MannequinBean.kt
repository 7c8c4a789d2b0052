package com.pelvivel.app.cylador.data.bean

import android.os.Parcel
import android.os.Parcelable
import serialization.ConfigField

data class MannequinBean(
    @ConfigField("id")
    val id: String,
    @ConfigField("pictureName")
    val pictureName: String,
    @ConfigField("pictureUrl")
    val pictureUrl: String,
    @ConfigField("gifUrl")
    val gifUrl: String?,
    @ConfigField("pictureType")
    val pictureType: Int,
    @ConfigField("videoUrl")
    val videoUrl: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in constructor order, and createFromParcel reads them back in exactly
     * this sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(pictureName)
        parcel.writeString(pictureUrl)
        parcel.writeString(gifUrl)
        parcel.writeInt(pictureType)
        parcel.writeString(videoUrl)
    }

    companion object CREATOR : Parcelable.Creator<MannequinBean> {
        /**
         * Only gifUrl and videoUrl may be read back as null. The other strings are asserted
         * non-null to match their non-null property types.
         */
        override fun createFromParcel(parcel: Parcel): MannequinBean {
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

/*
 * Carries a background string and an integer pid through a Parcel. The SerializedName tags fix the
 * JSON keys Gson uses for the same two fields.
 */
package com.pelvivel.app.cylador.ui.segment.output

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VideoOutParamsExt(
    @SerializedName("background") val background: String,
    @SerializedName("pid") var pid: Int = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoOutParamsExt> {
            override fun createFromParcel(parcel: Parcel): VideoOutParamsExt {
                // Reads the string and then the int, matching writeToParcel's order. The !! throws
                // if a null string was read.
                return VideoOutParamsExt(parcel.readString()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<VideoOutParamsExt?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(background)
        parcel.writeInt(pid)
    }

}

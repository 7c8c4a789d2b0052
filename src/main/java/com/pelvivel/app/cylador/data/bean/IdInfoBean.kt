/*
 * Holds the size and print details of an ID, mapped to JSON keys through Gson annotations and
 * carried between Android components as a Parcelable. The write method and the nested creator must
 * handle the same fields in the same order, so any change to one needs the same change in the
 * other.
 */
package com.pelvivel.app.cylador.data.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class IdInfoBean(
    @SerializedName("idTitle")
    val idTitle: String? = "",
    @SerializedName("idWidth")
    val idWidth: Int? = 0,
    @SerializedName("idHeight")
    val idHeight: Int? = 0,
    @SerializedName("idPrintSize")
    val idPrintSize: String? = "",
    @SerializedName("type")
    var type: Int = 0
) : Parcelable {
    override fun toString(): String {
        return "IdInfoBean(idTitle=$idTitle, idWidth=$idWidth, idHeight=$idHeight, idPrintSize=$idPrintSize, type=$type)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idTitle)
        // Nullable ints are written as a presence flag followed by the value
        idWidth?.let { param ->
            parcel.writeInt(1)
            parcel.writeInt(param)
        } ?: kotlin.run { parcel.writeInt(0) }
        idHeight?.let { param ->
            parcel.writeInt(1)
            parcel.writeInt(param)
        } ?: kotlin.run { parcel.writeInt(0) }
        parcel.writeString(idPrintSize)
        // The type is non-null, so it is written without a presence flag.
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<IdInfoBean> {
        override fun createFromParcel(parcel: Parcel): IdInfoBean {
            // Reads follow the write order exactly. A null width was written as a single 0, so the
            // reader returns null and does not read another int, which keeps the height flag in
            // step.
            return IdInfoBean(
                parcel.readString(),
                parcel.readInt().let { nonNull -> if (nonNull == 0) null else parcel.readInt() },
                parcel.readInt().let { nonNull -> if (nonNull == 0) null else parcel.readInt() },
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<IdInfoBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdInfoBean> = Creator()
    }
}

/*
 * Carries SKU and subscription display text plus two Long prices, filled by Gson and passed
 * between Android components as a Parcelable. writeToParcel writes the three strings and then the
 * two longs. Creator reads them back purely by position, so reordering either side would assign
 * values to the wrong fields.
 */
package com.pelvivel.app.cylador.data.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExtraInfo(
    @SerializedName("sku_desp") val skuDes: String? = "",
    @SerializedName("sku_purchase_desc") val subscribeDesc: String? = "",
    @SerializedName("subscribe_btn_text") val subscribeBtnText: String? = "",
    @SerializedName("showPrice") val showPrice: Long = 0,
    @SerializedName("subscribePrice") val subscribePrice: Long = 0,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(skuDes)
        out.writeString(subscribeDesc)
        out.writeString(subscribeBtnText)
        out.writeLong(showPrice)
        out.writeLong(subscribePrice)
    }

    class Creator : Parcelable.Creator<ExtraInfo> {
        /**
         * The read order must match writeToParcel exactly, and readString may yield null, which
         * the nullable string fields accept.
         */
        override fun createFromParcel(parcel: Parcel): ExtraInfo =
            ExtraInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
            )

        override fun newArray(size: Int): Array<ExtraInfo?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtraInfo> = Creator()
    }

}

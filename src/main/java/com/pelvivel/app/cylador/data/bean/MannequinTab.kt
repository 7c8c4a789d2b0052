/*
 * Names one picture category by code and display name, parsed from JSON and parcelled as two
 * strings in declaration order.
 */
package com.pelvivel.app.cylador.data.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MannequinTab(
    @SerializedName("pictureCategory")
    val pictureCategory: String,
    @SerializedName("pictureCategoryName")
    val pictureCategoryName: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pictureCategory)
        parcel.writeString(pictureCategoryName)
    }

    companion object CREATOR : Parcelable.Creator<MannequinTab> {
        override fun createFromParcel(parcel: Parcel): MannequinTab {
            // Reads pictureCategory and then pictureCategoryName, the order writeToParcel uses.
            // Swapping either side would exchange the two values without raising any error.
            return MannequinTab(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MannequinTab?> {
            return arrayOfNulls(size)
        }
    }

}

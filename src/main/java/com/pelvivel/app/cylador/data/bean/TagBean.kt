/*
 * Represents a tag with a numeric id and an optional name. Gson maps it through the annotated
 * names, and Parcel writes the id as a long followed by the name as a string, with both read back
 * in that same order.
 */
package com.pelvivel.app.cylador.data.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TagBean(
    @SerializedName("id")
    var id: Long = 0L,
    @SerializedName("name")
    val name: String? = null,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<TagBean> {
        /**
         * readString returns null when a null name was written, so an unnamed tag keeps its null
         * name through the parcel.
         */
        override fun createFromParcel(parcel: Parcel): TagBean {
            return TagBean(
                parcel.readLong(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TagBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeLong(this@TagBean.id)
            writeString(this@TagBean.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}

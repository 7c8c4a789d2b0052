/*
 * Holds a banner payload (an env string, a list of ImageBean and a total) that Gson fills from
 * JSON by the serialized names, and lets Android pass it between components as a Parcelable.
 * writeToParcel writes env, then a presence flag for lists, then a flag for total.
 * createFromParcel in Creator reads the values back by position in the same order, so any change
 * to one side must be mirrored in the other. Android finds the Creator through the static CREATOR
 * field.
 */
package com.pelvivel.app.cylador.data.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BannerBean(
    @SerializedName("env")
    val env: String?,
    @SerializedName("lists")
    val lists: List<ImageBean>?,
    @SerializedName("total")
    val total: Int?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(env)
        // Null marker, then the size and each item written in place
        if (lists == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(lists.size)
            for (bean in lists) {
                bean.writeToParcel(out, flags)
            }
        }
        // A null total writes only 0, while a total of 5 writes 1 and then 5, so the reader can
        // tell null from zero.
        if (total == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(total)
        }
    }

    class Creator : Parcelable.Creator<BannerBean> {
        override fun createFromParcel(parcel: Parcel): BannerBean {
            val env = parcel.readString()
            // A flag of 0 gives a null list. Otherwise it reads the count and then that many
            // ImageBean via ImageBean.CREATOR, because writeToParcel wrote each item inline rather
            // than as a parcelable list.
            val lists = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<ImageBean>(size)
                var i = 0
                while (i != size) {
                    list.add(ImageBean.CREATOR.createFromParcel(parcel))
                    i++
                }
                list
            }
            // The total flag and value are read inside the argument list, and Kotlin evaluates
            // arguments left to right, so the two readInt calls run in order after the list has
            // been read.
            return BannerBean(
                env,
                lists,
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<BannerBean?> =
            Array(size) { null }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BannerBean> = Creator()
    }
}

/*
 * Holds a result of tagged images: an env string, an optional list of ImageBean and an optional
 * total. Parceling writes each nullable non-string field as a presence int, 0 for null and 1 for
 * present, followed by the value. The list goes as a count followed by each ImageBean, written
 * through that bean's own writeToParcel and read back through ImageBean.CREATOR.
 */
package com.pelvivel.app.cylador.data.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TagSourceData(
    @SerializedName("env")
    val env: String? = null,

    @SerializedName("lists")
    val lists: List<ImageBean>? = null,

    @SerializedName("total")
    val total: Int? = null,
)
    : Parcelable {
    companion object CREATOR : Parcelable.Creator<TagSourceData> {
        override fun createFromParcel(parcel: Parcel): TagSourceData {
            return TagSourceData(
                parcel.readString(),
                parcel.readInt().run {
                    // A flag of 0 means a null list. An empty list is different: it arrives as
                    // flag 1 with size 0 and is rebuilt as an empty list.
                    if (this == 0) return@run null
                    val list = mutableListOf<ImageBean>()
                    val size = parcel.readInt()
                    repeat(size) {
                        list.add(ImageBean.CREATOR.createFromParcel(parcel))
                    }
                    return@run list
                },
                parcel.readInt().run {
                    // The flag keeps a null total apart from a total of 0. For example, total 5 is
                    // written as 1 then 5, and null is written as a single 0.
                    if (this == 0) return@run null
                    parcel.readInt()
                },
            )
        }

        override fun newArray(size: Int): Array<TagSourceData?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(this@TagSourceData.env)
            lists.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(it.size)
                    // Each bean is written inline with the same flags. Its own field order must
                    // match what ImageBean.CREATOR reads, or every later field shifts.
                    it.forEach { bean ->
                        bean.writeToParcel(this, flags)
                    }
                }
            }
            total.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(it)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}

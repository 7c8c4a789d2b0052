/*
 * Holds one segmented image: the segmented image path, the original image path, and success and
 * checked flags. Gson maps it through the annotated names, and Parcel carries it. The parcel write
 * and read must keep the same order: the two flags as ints, then the two strings.
 */
package com.pelvivel.app.cylador.data.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 分割图片
 */
data class SegImageBean(
    @SerializedName("isSuccess")
    var isSuccess: Boolean,

    @SerializedName("isChecked")
    var isChecked: Boolean,

    @SerializedName("path")
    var path: String,// 分割后的图片

    @SerializedName("originPath")
    var originPath: String = "" // 原图
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SegImageBean> {
        override fun createFromParcel(parcel: Parcel): SegImageBean {
            // Fields are read in exactly the order writeToParcel writes them. Any non-zero int
            // becomes true. The strings are forced non-null, which matches writeToParcel writing
            // the non-null path and originPath.
            return SegImageBean(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<SegImageBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(if (this@SegImageBean.isSuccess) 1 else 0)
            writeInt(if (this@SegImageBean.isChecked) 1 else 0)
            writeString(this@SegImageBean.path)
            writeString(this@SegImageBean.originPath)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}

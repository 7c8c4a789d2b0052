/*
 * Represents one selectable text color as a color int plus a mutable selection flag. It is
 * parcelled as two ints in that order, with the flag written as 1 or 0 and read back as true for
 * any non-zero value.
 */
package com.pelvivel.app.cylador.data.bean

import android.os.Parcel
import android.os.Parcelable

data class TextColorBean(
    val tintColor: Int,
    var isSelect: Boolean = false,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<TextColorBean> {
        override fun createFromParcel(parcel: Parcel): TextColorBean {
            return TextColorBean(
                parcel.readInt(),
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<TextColorBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Because isSelect is a var, the copy carries whatever selection state the bean held at write
     * time.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(this@TextColorBean.tintColor)
            writeInt(if (this@TextColorBean.isSelect) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}

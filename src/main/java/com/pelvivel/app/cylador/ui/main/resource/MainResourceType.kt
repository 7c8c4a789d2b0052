/*
 * A closed set of two resource kinds, Image and Video, that can travel through a Parcel. Each
 * singleton writes a single int marker, and its CREATOR reads that int back and returns the same
 * object. Because both kinds write the same value, the kind is told apart by which CREATOR reads
 * the parcel, not by the int.
 */
package com.pelvivel.app.cylador.ui.main.resource

import android.os.Parcel
import android.os.Parcelable

sealed class MainResourceType : Parcelable {
    object Image : MainResourceType() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel): Image {
                // The int is read only to keep the parcel position in step with writeToParcel. Its
                // value is ignored and the singleton is returned, so identity checks still hold
                // after unparceling.
                parcel.readInt()
                return Image
            }

            override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
        }
    }

    object Video : MainResourceType() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Video> {
            override fun createFromParcel(parcel: Parcel): Video {
                parcel.readInt()
                return Video
            }

            override fun newArray(size: Int): Array<Video?> = arrayOfNulls(size)
        }
    }
}

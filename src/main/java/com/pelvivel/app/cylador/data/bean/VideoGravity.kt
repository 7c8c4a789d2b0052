/*
 * Defines five singleton gravity values, CENTER, START, END, TOP and BOTTOM, that can be passed in
 * a Parcel. Every object writes the same single int 0x01. Its CREATOR reads and discards one int
 * before returning its own singleton, so the parcel data does not tell the values apart. Which
 * object comes back depends on which Creator the reader uses, such as the one chosen from the
 * class name that Parcel.writeParcelable stores.
 */
package com.pelvivel.app.cylador.data.bean

import android.os.Parcel
import android.os.Parcelable

sealed class VideoGravity : Parcelable {
    object CENTER : VideoGravity() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes one int so that createFromParcel, which reads exactly one, leaves the parcel
            // positioned at the next item.
            parcel.writeInt(0x01)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CENTER> {
            override fun createFromParcel(parcel: Parcel): CENTER {
                // The int is read only to advance the parcel, and its value is not checked.
                parcel.readInt()
                return CENTER
            }

            // Returns an array of the requested size filled with null.
            override fun newArray(size: Int): Array<CENTER?> {
                return arrayOfNulls(size)
            }
        }
    }

    object START : VideoGravity() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(0x01)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<START> {
            override fun createFromParcel(parcel: Parcel): START {
                parcel.readInt()
                return START
            }

            override fun newArray(size: Int): Array<START?> {
                return arrayOfNulls(size)
            }
        }
    }

    object END : VideoGravity() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(0x01)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<END> {
            override fun createFromParcel(parcel: Parcel): END {
                parcel.readInt()
                return END
            }

            override fun newArray(size: Int): Array<END?> {
                return arrayOfNulls(size)
            }
        }
    }

    object TOP : VideoGravity() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(0x01)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<TOP> {
            override fun createFromParcel(parcel: Parcel): TOP {
                parcel.readInt()
                return TOP
            }

            override fun newArray(size: Int): Array<TOP?> {
                return arrayOfNulls(size)
            }
        }
    }

    object BOTTOM : VideoGravity() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Uses the same one-int layout as the other objects.
            parcel.writeInt(0x01)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<BOTTOM> {
            override fun createFromParcel(parcel: Parcel): BOTTOM {
                parcel.readInt()
                return BOTTOM
            }

            override fun newArray(size: Int): Array<BOTTOM?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Holds one video clip's two paths, an optional pair of times, an audio flag and a selection flag,
 * and lets Android carry it between components through a Parcel.
 */
package com.pelvivel.app.cylador.ui.segment.output

import android.os.Parcel
import android.os.Parcelable

data class VideoExtData(
    val videoPath: String,
    val framePath: String,
    var times: Pair<Long, Long>?,
    var audioEnable: Boolean,
    var select: Boolean = false,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoExtData> {
            override fun createFromParcel(parcel: Parcel): VideoExtData {
                // Reads in exactly the order writeToParcel writes: two strings, the serialized
                // pair, then two ints. Changing one side without the other shifts every later
                // field. The !! throws if a null string was read.
                return VideoExtData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readSerializable() as Pair<Long, Long>?,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<VideoExtData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoPath)
        parcel.writeString(framePath)
        parcel.writeSerializable(times)
        // Booleans travel as ints, 1 for true and 0 for false, and createFromParcel treats any
        // non-zero value as true.
        parcel.writeInt(if (audioEnable) 1 else 0)
        parcel.writeInt(if (select) 1 else 0)
    }
}

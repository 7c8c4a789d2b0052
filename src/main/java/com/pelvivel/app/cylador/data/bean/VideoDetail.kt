/*
 * Holds one video entry's URLs, cover image, level, optional extras and function type, and makes
 * it Parcelable. writeToParcel writes the fields in declaration order, and the private Parcel
 * constructor reads them back in that same order. Any field that is added or reordered must change
 * in both places together. CREATOR rebuilds instances through that constructor.
 */
package com.pelvivel.app.cylador.data.bean

import android.os.Parcel
import android.os.Parcelable

data class VideoDetail(
    val id: Long,
    val videoUrl: String,
    val video: String? = null,
    val coverImage: String,
    val level: Int,
    val foregroundVideo: String? = null,
    val backgroundVideo: String? = null,
    val motionTrack: String? = null,
    val describe: String? = null,
    val alignment: Int? = null,
    val functionType: Int

) : Parcelable {

    /**
     * Reads values in the order writeToParcel writes them, and the !! makes a null videoUrl or
     * coverImage throw here. For alignment the flag is read first: 0 gives null, otherwise the
     * next int is used, so a 1 followed by a 3 yields 3.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(videoUrl)
        parcel.writeString(video)
        parcel.writeString(coverImage)
        parcel.writeInt(level)
        parcel.writeString(foregroundVideo)
        parcel.writeString(backgroundVideo)
        parcel.writeString(motionTrack)
        parcel.writeString(describe)
        // A presence flag (1 or 0) precedes the optional alignment value
        alignment?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        // Written last, to match the final readInt in the constructor.
        parcel.writeInt(functionType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoDetail> {
        override fun createFromParcel(parcel: Parcel): VideoDetail {
            return VideoDetail(parcel)
        }

        override fun newArray(size: Int): Array<VideoDetail?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Pairs a Lottie replacement id with an image path and makes the pair Parcelable, so it can be
 * passed between Android components; equality and hashing use both fields.
 */
package com.pelvivel.app.cylador.core.segvideo.source.impl

import android.os.Parcel
import android.os.Parcelable

/**
 * 描述：Lottie替换图片
 */
class LottieReplaceImage(val replaceId: String, val imagePath: String) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LottieReplaceImage) return false

        if (replaceId != other.replaceId) return false
        if (imagePath != other.imagePath) return false

        return true
    }

    override fun hashCode(): Int {
        var result = replaceId.hashCode()
        result = 31 * result + imagePath.hashCode()
        return result
    }

    override fun toString(): String {
        return "LottieReplaceImage(id=$replaceId, image=$imagePath)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(replaceId)
        dest.writeString(imagePath)
    }


    class LottieReplaceImageCreator : Parcelable.Creator<LottieReplaceImage> {
        override fun createFromParcel(source: Parcel): LottieReplaceImage {
            // Reads the strings in the same order writeToParcel wrote them, id first and path
            // second; a null string throws, because both fields are non-null.
            return LottieReplaceImage(source.readString()!!, source.readString()!!)
        }

        override fun newArray(size: Int): Array<LottieReplaceImage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LottieReplaceImage> = LottieReplaceImageCreator()
    }
}

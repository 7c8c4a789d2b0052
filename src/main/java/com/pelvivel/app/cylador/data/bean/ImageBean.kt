/*
 * Carries one image or content item between Gson-parsed JSON and Android Parcels. Gson fills the
 * fields from JSON keys, and writeToParcel and Creator.createFromParcel turn the same fields into
 * a flat Parcel stream and back. Both sides must write and read the fields in exactly the same
 * order. Each nullable Int is sent as a presence flag followed by its value.
 */
package com.pelvivel.app.cylador.data.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName

/**
 * Both "id" and "sourceId" JSON keys fill id. The var fields can be changed after construction and
 * are included in equals and hashCode, so changing them after the bean is placed in a hash set or
 * map can stop it from being found.
 */
data class ImageBean(
    @DrawableRes
    val imageDrawable: Int? = null,
    var isSelect: Boolean = false,
    @SerializedName("categoryId")
    val categoryId: Int? = null,
    @SerializedName("dateSourceId")
    val dateSourceId: Int? = null,
    @SerializedName("h5")
    val h5: String = "",
    @SerializedName(value = "id", alternate = ["sourceId"])
    var id: String? = null,
    @SerializedName("imageUrl")
    var imageUrl: String? = null,
    @SerializedName("coverImage")
    var coverImage: String? = null,
    @SerializedName("level")
    val level: Int = 0,
    @SerializedName("sort")
    val sort: Int? = null,
    @SerializedName("useNum")
    val useNum: Int? = null,
    @SerializedName("playCount")
    val playCount: Int = 0,
    @SerializedName("categoryType")
    val categoryType: Int? = null,
    @SerializedName("bannerUrl")
    val bannerUrl: String = "",
    @SerializedName("colorValue")
    val colorValue: String = "#00000000",
    @SerializedName("url")
    val url: String? = null,
    var tag: TagBean? = null,
    var modifyTime: Long = 0,

    @SerializedName("bannerType")
    val bannerType: Int = 0,
    @SerializedName("tagId")
    val tagId: Int = 0,

    var itemType: Int = 0,
    @SerializedName("functionType")
    var functionType: Int = 0,
    @SerializedName("sourceType")
    var sourceType: Int = 0,
) : Parcelable {

    /**
     * Rebuilds a bean by reading values in the order writeToParcel writes them, so any field added
     * or moved must change both places together.
     */
    class Creator : Parcelable.Creator<ImageBean> {
        /**
         * For a nullable Int, a leading 0 means null and the value read is skipped. For categoryId
         * = 7 the stream holds 1 then 7, and for null it holds only 0. The !! reads on h5,
         * bannerUrl and colorValue hold because writeToParcel always writes their non-null values.
         */
        override fun createFromParcel(parcel: Parcel): ImageBean = ImageBean(
            imageDrawable = if (parcel.readInt() == 0) null else parcel.readInt(),
            isSelect = parcel.readInt() != 0,
            categoryId = if (parcel.readInt() == 0) null else parcel.readInt(),
            dateSourceId = if (parcel.readInt() == 0) null else parcel.readInt(),
            h5 = parcel.readString()!!,
            id = parcel.readString(),
            imageUrl = parcel.readString(),
            coverImage = parcel.readString(),
            level = parcel.readInt(),
            sort = if (parcel.readInt() == 0) null else parcel.readInt(),
            useNum = if (parcel.readInt() == 0) null else parcel.readInt(),
            playCount = parcel.readInt(),
            categoryType = if (parcel.readInt() == 0) null else parcel.readInt(),
            bannerUrl = parcel.readString()!!,
            colorValue = parcel.readString()!!,
            url = parcel.readString(),
            tag = if (parcel.readInt() != 0) TagBean.CREATOR.createFromParcel(parcel) else null,
            modifyTime = parcel.readLong(),
            bannerType = parcel.readInt(),
            tagId = parcel.readInt(),
            itemType = parcel.readInt(),
            functionType = parcel.readInt(),
            sourceType = parcel.readInt()
        )

        /**
         * Gives an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<ImageBean?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageBean> = Creator()
    }

    override fun describeContents(): Int = 0

    /**
     * Field order here is the wire format consumed by Creator.createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag comes before the value, so a real value of 0 is still told apart from
        // null.
        if (imageDrawable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(imageDrawable)
        }
        // The Boolean goes out as 1 or 0 and is read back as any non-zero meaning true.
        parcel.writeInt(if (isSelect) 1 else 0)
        if (categoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(categoryId)
        }
        if (dateSourceId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(dateSourceId)
        }
        parcel.writeString(h5)
        parcel.writeString(id)
        parcel.writeString(imageUrl)
        parcel.writeString(coverImage)
        parcel.writeInt(level)
        if (sort == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sort)
        }
        if (useNum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(useNum)
        }
        parcel.writeInt(playCount)
        if (categoryType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(categoryType)
        }
        parcel.writeString(bannerUrl)
        parcel.writeString(colorValue)
        parcel.writeString(url)
        // Copying the var into a local lets it be smart-cast to non-null for the call below.
        val tag = this.tag
        if (tag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The tag's own fields follow inline in the same Parcel, after a 1 flag, and the
            // reader hands the same position to TagBean.CREATOR.
            tag.writeToParcel(parcel, flags)
        }
        // This is the only Long in the stream and is paired with readLong on the reading side.
        parcel.writeLong(modifyTime)
        parcel.writeInt(bannerType)
        parcel.writeInt(tagId)
        parcel.writeInt(itemType)
        parcel.writeInt(functionType)
        parcel.writeInt(sourceType)
    }
}

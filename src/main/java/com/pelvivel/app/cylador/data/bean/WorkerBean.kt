/*
 * Describes one media item stored in the Room table worker, mapped for Gson and passed between
 * components as a Parcelable. The secondary constructor builds an item from a file path and fills
 * in its pixel size, and for videos its frame rate, by reading the file. Unparcelling goes through
 * the primary constructor with the stored values instead. writeToParcel and Creator must keep the
 * same field order.
 */
package com.pelvivel.app.cylador.data.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.util2.MediaFileUtils
import java.io.File
import com.google.gson.annotations.SerializedName

@Entity(tableName = "worker")
data class WorkerBean(
    @SerializedName("path")
    var path: String,
    @SerializedName("modifyTime")
    val modifyTime: Long,
    @SerializedName("type")
    val type: Int,
    @SerializedName("sourceLevel")
    val sourceLevel: Int = 0,
    @SerializedName("isShowMarker")
    var isShowMarker: Boolean = true,
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    @SerializedName("cropOriginalPath")
    var cropOriginalPath: String = "",
    @ColumnInfo(name = "width")
    var width: Int? = null,
    @ColumnInfo(name = "height")
    var height: Int? = null,
    @ColumnInfo(name = "frameRate")
    var frameRate: Int? = null
) : Parcelable {
    /**
     * Passes null for width and height to the primary constructor, then overwrites them from the
     * file at path, so the file is read on each call; cropTransparent is stored in
     * cropOriginalPath.
     */
    constructor(
        path: String,
        modifyTime: Long,
        type: Int,
        sourceLevel: Int = 0,
        isShowMarker: Boolean = true,
        id: Int = 0,
        cropTransparent: String = "",
        frameRate: Int? = null
    ) : this(
        path,
        modifyTime,
        type,
        sourceLevel,
        isShowMarker,
        id,
        cropTransparent,
        null, null, frameRate
    ) {
        if (this.isVideo()) {
            // 视频分辨率
            val videoSize = MediaFileUtils.getVideoSize(File(path))
            this.width = videoSize.first
            this.height = videoSize.second
        } else {
            // 图片分辨率，宽高互换赋值
            val size = MediaFileUtils.readImageSize(File(path))
            // For an image read as width 1080 and height 1920, this stores width 1920 and height
            // 1080.
            this.width = size.height
            this.height = size.width
        }
        // A frame rate passed in by the caller is kept; only a missing one on a video is read from
        // the file.
        if (this.isVideo() && frameRate == null) {
            this.frameRate = MediaFileUtils.getVideoFrameRate(File(path))
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(path)
            writeLong(modifyTime)
            writeInt(type)
            writeInt(sourceLevel)
            writeInt(if (isShowMarker) 1 else 0)
            writeInt(id)
            writeString(cropOriginalPath)
            // Each nullable Int is written as a flag, 0 for null or 1 followed by the value, so
            // width null and height 720 write 0, then 1, 720.
            if (width == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(width!!)
            }
            if (height == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(height!!)
            }
            if (frameRate == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(frameRate!!)
            }
        }
    }

    class Creator : Parcelable.Creator<WorkerBean> {
        /**
         * Reads fields in the order writeToParcel wrote them; with ten arguments this calls the
         * primary constructor, so no file is read again.
         */
        override fun createFromParcel(parcel: Parcel): WorkerBean {
            return with(parcel) {
                WorkerBean(
                    readString()!!,
                    readLong(),
                    readInt(),
                    readInt(),
                    readInt() != 0,
                    readInt(),
                    readString()!!,
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt()
                )
            }
        }

        override fun newArray(size: Int): Array<WorkerBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorkerBean> = Creator()
    }
}

/*
 * Locates the on-disk folder of one segmented video, keyed by videoId under a base folder, and
 * derives the paths of its frames folder, transparent mp4 and webp outputs, and info file.
 * getSegmentVideoInfo reads back the JSON info file that SegmentVideoInfo.save writes and parses
 * it with the shared Gson instance. The parcel carries the base folder as a Serializable File,
 * followed by the id.
 */
package com.pelvivel.app.cylador.data.bean

import android.os.Parcel
import android.os.Parcelable
import okio.Buffer
import okio.source
import app.api.ApiHolder
import java.io.File

data class SegmentVideo(
    private val baseFolder: File,
    val videoId: String,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SegmentVideo> {
        override fun createFromParcel(parcel: Parcel): SegmentVideo {
            return SegmentVideo(parcel.readSerializable() as File, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SegmentVideo?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeSerializable(this@SegmentVideo.baseFolder)
            writeString(this@SegmentVideo.videoId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * These paths are fixed at construction from baseFolder and videoId. For example, base "/a"
     * with id "v1" gives folder "/a/v1", frames "/a/v1/frames" and info "/a/v1/info".
     */
    val folder: File = File(baseFolder, videoId)
    val framesFolder: File = File("${baseFolder.path}/$videoId", "frames")
    val transparentMp4: File = File("${baseFolder.path}/$videoId", "transparent.mp4")
    val transparentWebp: File = File("${baseFolder.path}/$videoId", "transparent.webp")
    val segmentVideoInfoFile: File = File("${baseFolder.path}/$videoId", "info")

    /**
     * Copies the whole info file into an okio Buffer and closes the source through use, then
     * decodes the text as UTF-8 JSON. A missing info file makes the file source throw before
     * anything is parsed.
     */
    fun getSegmentVideoInfo(): SegmentVideoInfo {
        val buffer = Buffer()
        segmentVideoInfoFile.source().use {
            buffer.writeAll(it)
        }
        return ApiHolder.gson.fromJson(buffer.readUtf8(), SegmentVideoInfo::class.java)
    }
}

/*
 * Describes one video sticker layer: a source path, placement matrix, sticker size, an optional
 * time pair, a mirror flag and a mutable audio flag. It is tagged StickerType rather than
 * VideoType.
 */
package app.media.task

import android.graphics.Matrix
import android.util.Size
import com.google.gson.annotations.SerializedName

class VideoClip(
    @SerializedName("videoPath")
    val videoPath: String,
    @SerializedName("matrix")
    val matrix: Matrix,
    @SerializedName("stickerSize")
    val stickerSize: Size,
    @SerializedName("times")
    val times: Pair<Long, Long>?,
    @SerializedName("mirror")
    val mirror: Boolean,
    @SerializedName("audioEnable")
    var audioEnable: Boolean
) : SourceItem(SourceType.StickerType)

/*
 * Describes one video layer by file path, placement matrix and mirror flag, tagged VideoType.
 */
package app.media.task

import android.graphics.Matrix
import com.google.gson.annotations.SerializedName

class VideoSource(
    @SerializedName("videoPath")
    val videoPath: String,
    @SerializedName("matrix")
    val matrix: Matrix,
    @SerializedName("mirror")
    val mirror: Boolean
) : SourceItem(SourceType.VideoType)

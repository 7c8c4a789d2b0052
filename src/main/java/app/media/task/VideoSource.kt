package app.media.task

import android.graphics.Matrix
import serialization.ConfigField

/**
 * Always tagged VideoType, so readers of sourceList can tell video sources apart.
 */
class VideoSource(
    @ConfigField("videoPath")
    val videoPath: String,
    @ConfigField("matrix")
    val matrix: Matrix,
    @ConfigField("mirror")
    val mirror: Boolean
) : SourceItem(SourceType.VideoType)

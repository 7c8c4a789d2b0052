package app.media.task

import android.graphics.Matrix
import android.util.Size
import serialization.ConfigField

/**
 * Reported as StickerType, not VideoType. times may be null; audioEnable alone can change after
 * creation.
 */
class VideoClip(
    @ConfigField("videoPath")
    val videoPath: String,
    @ConfigField("matrix")
    val matrix: Matrix,
    @ConfigField("stickerSize")
    val stickerSize: Size,
    @ConfigField("times")
    val times: Pair<Long, Long>?,
    @ConfigField("mirror")
    val mirror: Boolean,
    @ConfigField("audioEnable")
    var audioEnable: Boolean
) : SourceItem(SourceType.StickerType)

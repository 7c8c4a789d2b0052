package app.media.task

import android.graphics.Matrix
import app.sticker.TextStyle
import serialization.ConfigField

/**
 * Text style source, always reported as ConfigType in sourceList.
 */
class ConfigSource(
    @ConfigField("config")
    val config: TextStyle,
    @ConfigField("matrix")
    val matrix: Matrix,
    @ConfigField("mirror")
    val mirror: Boolean,
) : SourceItem(SourceType.ConfigType)

/*
 * Describes one text layer for a render: a TextStyle with its placement matrix and mirror flag,
 * tagged ConfigType.
 */
package app.media.task

import android.graphics.Matrix
import app.sticker.TextStyle
import com.google.gson.annotations.SerializedName

class ConfigSource(
    @SerializedName("config")
    val config: TextStyle,
    @SerializedName("matrix")
    val matrix: Matrix,
    @SerializedName("mirror")
    val mirror: Boolean,
) : SourceItem(SourceType.ConfigType)

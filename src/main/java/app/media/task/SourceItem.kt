/*
 * Base for render layers; each shown subclass passes its own type tag.
 */
package app.media.task

import com.google.gson.annotations.SerializedName

open class SourceItem(
    @SerializedName("type")
    val type: SourceType
)

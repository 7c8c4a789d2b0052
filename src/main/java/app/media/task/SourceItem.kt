package app.media.task

import serialization.ConfigField

/**
 * Base of every render source; each subclass fixes its own type.
 */
open class SourceItem(
    @ConfigField("type")
    val type: SourceType
)

/*
 * Closed set of layer kinds used to tag each SourceItem subclass.
 */
package app.media.task

sealed class SourceType {

    object VideoType : SourceType()
    object BitmapType : SourceType()
    object ConfigType : SourceType()
    object StickerType : SourceType()
}

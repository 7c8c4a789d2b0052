package app.media.deal

/**
 * What a TouchActionListener does: start dragging a sticker-list row, or stop the start animation
 * of the motion-template preview or of a video.
 */
internal enum class TouchActionType {
    ManagerDrag,
    TransStart,
    VideoStart
}

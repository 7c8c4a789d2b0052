package app.util2

/**
 * What FFprobe reports about a video: its file name, duration in ms, size of the first video
 * stream and that stream's frame count.
 */
data class MediaInfo(
    val fileName: String,
    val duration: Long,
    val width: Int,
    val height: Int,
    val frameCount: Int
)

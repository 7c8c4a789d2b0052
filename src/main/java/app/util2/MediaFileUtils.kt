package app.util2

import android.graphics.BitmapFactory
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.Build
import android.text.TextUtils
import androidx.annotation.WorkerThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

object MediaFileUtils {
    /**
     * ThumbnailTask is the suspend block that runs on Dispatchers.IO, and its result is returned
     * as is.
     */
    @JvmStatic
    suspend fun extractThumbnailAsync(
        file: File,
        offset: Int,
        quality: String,
        is32Bit: Boolean,
    ): Any? =
        withContext(
            Dispatchers.IO,
            ThumbnailTask(file, offset, quality)
        )

    /**
     * Returns the size as displayed. EXIF rotations of 90 or 270 degrees swap width and height, so
     * a 4000x3000 image tagged ROTATE_90 gives 3000x4000. Any failure, including a file that
     * cannot be decoded, yields 0x0.
     */
    @JvmStatic
    fun File.readImageSize(): android.util.Size {
        return try {
            val exifInterface = android.media.ExifInterface(this.path)
            // This is -1 when the tag is absent, which leaves the size unswapped.
            val orientation = exifInterface.getAttributeInt(
                android.media.ExifInterface.TAG_ORIENTATION, -1
            )
            val swapWidthHeight =
                orientation == android.media.ExifInterface.ORIENTATION_ROTATE_90 || orientation == android.media.ExifInterface.ORIENTATION_ROTATE_270

            val options = BitmapFactory.Options()
            val bitmap = BitmapFactory.decodeFile(this.path, options)

            if (swapWidthHeight) {
                android.util.Size(bitmap.height, bitmap.width)
            } else {
                android.util.Size(bitmap.width, bitmap.height)
            }
        } catch (e: Exception) {
            android.util.Size(0, 0)
        }
    }

    /**
     * The duration is truncated to whole seconds, so 2999 ms gives 2. Missing metadata gives 0,
     * but exceptions from setDataSource propagate to the caller.
     */
    @JvmStatic
    fun File.getVideoDurationSeconds(): Int {
        val retriever = MediaMetadataRetriever()
        this.path?.let { retriever.setDataSource(it) }
        val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        return duration?.toInt()?.div(1000) ?: 0
    }

    /**
     * Full duration in milliseconds. It is 0 when the tag is missing or setDataSource throws
     * IllegalArgumentException.
     */
    @JvmStatic
    fun File.getVideoDurationMillis(): Long {
        return try {
            val retriever = MediaMetadataRetriever()
            this.path?.let { retriever.setDataSource(it) }
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            duration?.toLong() ?: 0L
        } catch (ignored: IllegalArgumentException) {
            0L
        }
    }

    /**
     * Blocking call. The frame count comes from container metadata, available from API 28 (P). On
     * older versions, or when that value is 0, it falls back to FFmpegHelper.probeMediaInfo.
     */
    @JvmStatic
    @WorkerThread
    fun File.getVideoFrameCount(): Int {
        var totalFrames = 0
        val retriever = MediaMetadataRetriever()
        this.path?.let { retriever.setDataSource(it) }
        // 方法一
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val frameCount =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT)
            totalFrames = frameCount?.toInt() ?: 0
            // Zero covers both a missing tag and a reported count of zero.
            if (totalFrames == 0) {
                // 方法二
                val mediaInfo = FFmpegHelper.probeMediaInfo(this.path)
                totalFrames = mediaInfo.frameCount
            }
        } else {
            // 方法二
            val mediaInfo = FFmpegHelper.probeMediaInfo(this.path)
            totalFrames = mediaInfo.frameCount
        }
        return totalFrames
    }

    /**
     * Reads KEY_FRAME_RATE from video tracks. If several video tracks carry it, the last one wins.
     * Returns 0 when no video track has it.
     */
    @JvmStatic
    fun File.getVideoFrameRate(): Int {
        val videoExtractor = MediaExtractor()
        this.path?.let { videoExtractor.setDataSource(it) }
        val nTrackCount = videoExtractor.trackCount
        var frameRate = 0
        for (index in 0 until nTrackCount) {
            val format = videoExtractor.getTrackFormat(index)
            val mime = format.getString(MediaFormat.KEY_MIME)
            // A track with a null MIME type counts as non-video.
            val isVideo = mime?.startsWith("video/") ?: false
            if (isVideo) {
                if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE)
                }
            }
        }
        return frameRate
    }

    /**
     * Returns width to height as displayed. Rotation 90 or 270 swaps them, so a 1920x1080 clip at
     * 90 gives 1080 to 1920. A missing dimension gives 0.
     */
    @JvmStatic
    fun File.getVideoSize(): Pair<Int, Int> {
        val retriever = MediaMetadataRetriever()
        this.path?.let { retriever.setDataSource(it) }
        /** 首先判断视频的方向 */
        val rotation =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
        // TextUtils.equals accepts a null rotation, which is treated as unrotated.
        return if (TextUtils.equals("90", rotation) || TextUtils.equals("270", rotation)) {
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                ?.toInt() ?: 0
            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                ?.toInt() ?: 0
            height to width
        } else {
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                ?.toInt() ?: 0
            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                ?.toInt() ?: 0
            width to height
        }
    }
}

/*
 * Reads pictures and video files for thumbnails, sizes, durations, frame counts and frame rates.
 * The image helpers pair BitmapFactory decoding with EXIF orientation. Each video helper opens its
 * own MediaMetadataRetriever or MediaExtractor and releases it in finally, so no state is shared
 * between calls. Frame counting falls back to FFmpegHelper when platform metadata is missing or
 * zero. The File extensions at the end forward to the static versions.
 */
package app.util2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.Build
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.pelvivel.app.cylador.widget.ExtractFramesLambda
import com.pelvivel.app.cylador.widget.VideoEditView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

object MediaFileUtils {
    /**
     * Fills [view]'s frame strip with thumbnails of [videoPath] (see [ExtractFramesLambda]).
     * Suspends until decoding completes or fails.
     */
    suspend fun extractFrames(videoPath: String, view: VideoEditView, outputDir: File, range: Pair<Long, Long>?) =
        coroutineScope { with(ExtractFramesLambda(videoPath, view, outputDir, range)) { extractFrames() } }

    /**
     * Runs on Dispatchers.IO. Decodes [file] scaled down so that its width is at most [maxWidth]
     * (a narrower picture keeps its size), turns it upright by its EXIF orientation and writes it
     * as a JPEG with the same name into [dir]. [is32Bit] decodes with ARGB_8888 instead of
     * RGB_565. Returns the written file.
     */
    @JvmStatic
    suspend fun extractThumbnailAsync(
        file: File,
        maxWidth: Int,
        dir: String,
        is32Bit: Boolean = false,
    ): File =
        withContext(Dispatchers.IO) {
            // A bounds-only decode fills outWidth and outHeight without loading pixels. For an
            // unreadable file outWidth stays -1 and the loop below does not run.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.path, bounds)
            var sampleSize = 1
            // Doubles the sample size while half the sampled width is still at least maxWidth.
            // With width 4000 and maxWidth 1000, 2000≥1000 gives 2, 1000≥1000 gives 4, and 500
            // stops, so the decode is about 1000 wide.
            while (bounds.outWidth / (sampleSize * 2) >= maxWidth) {
                sampleSize *= 2
            }
            val options = BitmapFactory.Options().apply {
                inSampleSize = sampleSize
                inPreferredConfig = if (is32Bit) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
            }
            // A file that cannot be decoded ends the coroutine with this IOException.
            var bitmap = BitmapFactory.decodeFile(file.path, options)
                ?: throw java.io.IOException("cannot decode ${file.path}")
            // Only the three plain rotations are handled; mirrored orientations get 0 and stay as
            // stored.
            val rotation = when (android.media.ExifInterface(file.path).getAttributeInt(
                android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.ORIENTATION_NORMAL
            )) {
                android.media.ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                android.media.ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                android.media.ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }
            // Sampling only halves, so an exact scale finishes the job. For width 3000 and
            // maxWidth 1000 the sample size is 2, the decode is 1500 wide, and scale is about
            // 0.667, giving 1000.
            val scale = if (bitmap.width > maxWidth) maxWidth.toFloat() / bitmap.width else 1f
            if (rotation != 0f || scale != 1f) {
                val matrix = Matrix().apply {
                    // Scaling comes before rotating, so maxWidth limits the stored width. A
                    // picture turned by 90 degrees ends with height at most maxWidth.
                    postScale(scale, scale)
                    postRotate(rotation)
                }
                val transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                // createBitmap can return the same instance for an identity matrix, and this check
                // keeps that bitmap from being recycled.
                if (transformed !== bitmap) bitmap.recycle()
                bitmap = transformed
            }
            // The mkdirs result is not checked. A file of the same name already in dir is
            // overwritten.
            File(dir).mkdirs()
            val outFile = File(dir, file.name)
            FileOutputStream(outFile).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            // The bitmap is freed once written; only the file is returned.
            bitmap.recycle()
            outFile
        }

    @JvmStatic
    fun readImageSize(file: File): android.util.Size {
        // Any exception, including one from a null bitmap below, gives Size(0, 0).
        return try {
            val exifInterface = android.media.ExifInterface(file.path)
            val orientation = exifInterface.getAttributeInt(
                android.media.ExifInterface.TAG_ORIENTATION, -1
            )
            // A missing orientation tag reads as -1 and is treated as upright.
            val swapWidthHeight =
                orientation == android.media.ExifInterface.ORIENTATION_ROTATE_90 || orientation == android.media.ExifInterface.ORIENTATION_ROTATE_270

            val options = BitmapFactory.Options()
            // Decodes every pixel only to read the width and height.
            val bitmap = BitmapFactory.decodeFile(file.path, options)

            if (swapWidthHeight) {
                android.util.Size(bitmap.height, bitmap.width)
            } else {
                android.util.Size(bitmap.width, bitmap.height)
            }
        } catch (e: Exception) {
            android.util.Size(0, 0)
        }
    }

    @JvmStatic
    fun getVideoDurationSeconds(file: File): Int {
        val retriever = MediaMetadataRetriever()
        // Unlike getVideoDurationMillis, this catches nothing, so a failing setDataSource throws
        // to the caller.
        try {
            file.path?.let { retriever.setDataSource(it) }
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // Integer division truncates: 2999 ms gives 2 seconds. A missing duration gives 0.
            return duration?.toInt()?.div(1000) ?: 0
        } finally {
            retriever.release()
        }
    }

    @JvmStatic
    fun getVideoDurationMillis(file: File): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            file.path?.let { retriever.setDataSource(it) }
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            duration?.toLong() ?: 0L
        } catch (ignored: IllegalArgumentException) {
            0L
        } finally {
            retriever.release()
        }
    }

    @JvmStatic
    @WorkerThread
    fun getVideoFrameCount(file: File): Int {
        var totalFrames = 0
        val retriever = MediaMetadataRetriever()
        try {
            file.path?.let { retriever.setDataSource(it) }
            // 方法一
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val frameCount =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT)
                totalFrames = frameCount?.toInt() ?: 0
                // A missing or zero count also falls back to probeMediaInfo.
                if (totalFrames == 0) {
                    // 方法二
                    val mediaInfo = FFmpegHelper.probeMediaInfo(file.path)
                    totalFrames = mediaInfo.frameCount
                }
            } else {
                // 方法二
                val mediaInfo = FFmpegHelper.probeMediaInfo(file.path)
                totalFrames = mediaInfo.frameCount
            }
        } finally {
            retriever.release()
        }
        return totalFrames
    }

    @JvmStatic
    fun getVideoFrameRate(file: File): Int {
        val videoExtractor = MediaExtractor()
        var frameRate = 0
        try {
            file.path?.let { videoExtractor.setDataSource(it) }
            val nTrackCount = videoExtractor.trackCount
            // Every track is checked, so a later video track with a frame rate overwrites an
            // earlier one. With none the result is 0.
            for (index in 0 until nTrackCount) {
                val format = videoExtractor.getTrackFormat(index)
                val mime = format.getString(MediaFormat.KEY_MIME)
                val isVideo = mime?.startsWith("video/") ?: false
                if (isVideo) {
                    if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE)
                    }
                }
            }
        } finally {
            videoExtractor.release()
        }
        return frameRate
    }

    @JvmStatic
    fun getVideoSize(file: File): Pair<Int, Int> {
        val retriever = MediaMetadataRetriever()
        try {
            file.path?.let { retriever.setDataSource(it) }
            /** 首先判断视频的方向 */
            val rotation =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            // Rotation comes back as a string, and only "90" or "270" swap the sides. 1920x1080
            // rotated 90 gives (1080, 1920). Missing sides read 0.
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
        } finally {
            retriever.release()
        }
    }

    // The same three, for callers that use them as File extensions inside with(MediaFileUtils).
    @JvmName("videoFrameCountOf")
    fun File.getVideoFrameCount(): Int = getVideoFrameCount(this)

    /**
     * Named separately for the JVM because this extension and getVideoDurationMillis(File) would
     * otherwise have the same JVM signature.
     */
    @JvmName("videoDurationMillisOf")
    fun File.getVideoDurationMillis(): Long = getVideoDurationMillis(this)

    @JvmName("videoSizeOf")
    fun File.getVideoSize(): Pair<Int, Int> = getVideoSize(this)
}

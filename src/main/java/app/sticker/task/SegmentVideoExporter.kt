/*
 * Adds audio to a rendered sticker video and then records crop data for its segments.
 * exportSegments collects the audio inputs, which are the cached background track and the sticker
 * clips that have their own audio. It copies the video to a temp file so FFmpegHelper.mixAudio can
 * read the copy while writing back to the original path. It then saves a SegmentVideoInfo for each
 * segment that has both a crop image and a clip. computeScaledMatrix maps a preview transform to a
 * target size, and fileNameFromUrl returns the last path part of a URL.
 */
package app.sticker.task

import video.segment.SegmentInfo
import android.graphics.Matrix
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import android.util.Size
import androidx.core.util.component1
import androidx.core.util.component2
import app.media.task.RenderParams
import app.media.task.SourceType
import app.media.task.VideoClip
import app.util2.FFmpegHelper
import app.util2.mixAudio
import app.util2.MediaFileUtils.getVideoDurationMillis
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.SegmentVideoInfo
import graphics.getRotation
import graphics.getScale
import graphics.getTranslation
import okio.ByteString.Companion.toByteString
import java.io.File
import java.util.UUID

object SegmentVideoExporter {
    private val TAG = javaClass.simpleName
    val cacheDir =
        File(CylaDorApp.getInstance().externalCacheDir, "videoOutCache")
    var maxVideoSize = 1280

    suspend fun exportSegments(renderParams: RenderParams, segments: List<SegmentInfo>, videoFile: File) {
        // The background audio is expected in cacheDir under the MD5 hex of the path string; the
        // file's existence is not checked here.
        val oriAudioPath = if (renderParams.backgroundPath != null && renderParams.backgroundAudioEnable) {
            renderParams.backgroundPath?.let { backgroundPath ->
                val md5 = backgroundPath.toByteArray().toByteString().md5().hex()
                File(cacheDir, md5)
            }
        } else {
            null
        }

        val originAudioList = renderParams.sourceList.asSequence().filter { it.type == SourceType.StickerType }
            .map { it as VideoClip }.filter { it.audioEnable }
            .filter { videoClip ->
                val videoFile = File(videoClip.videoPath)
                val mediaMetadataRetriever = MediaMetadataRetriever()
                mediaMetadataRetriever.setDataSource(videoFile.path)
                // Only clips whose metadata reports an audio track go on to the mix.
                val hasAudio = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO) == "yes"
                mediaMetadataRetriever.release()
                hasAudio
            }
            .map {

                val videoClipFile = File(it.videoPath)
                val times = it.times
                val start = times?.first ?: 0L
                // Uses the clip's end time, or the file's full length when times is null, then
                // subtracts the start and a further 100 ms; times 1000 to 5000 give 3900 ms.
                val end = (times?.second ?: File(it.videoPath).getVideoDurationMillis()) - start - 100

                // A negative result, as for a clip shorter than start plus 100 ms, becomes a zero
                // duration.
                val duration = if (end >= 0) {
                    end
                } else {
                    0L
                }


                videoClipFile to Pair(start, duration)

            }.toList()

        if (oriAudioPath != null || originAudioList.isNotEmpty()){
            // The copy is the mix input, so the output can be written over videoFile itself.
            val cacheFile = File.createTempFile(UUID.randomUUID().toString(), "")
            videoFile.copyTo(cacheFile,true)
            trimAndSaveSegments(oriAudioPath,originAudioList,cacheFile,videoFile)
            if (cacheFile.exists()) {
                cacheFile.delete()
            }
        }

        val cropImages = renderParams.cropImages.toMap()
        val videoList = renderParams.sourceList.filter { it.type == SourceType.StickerType }
            .map { it as VideoClip }
        // If two clips share a videoPath, the later one wins in the map.
        val videoMap = videoList.map { it.videoPath to it }.toMap()
        segments.forEach {
            val cropImage = cropImages[it.videoPath]
            val videoClip = videoMap[it.videoPath]
            // Segments with an empty or missing crop image, or with no matching clip, are skipped;
            // null clip times are saved as -1 to -1.
            if (!TextUtils.isEmpty(cropImage) && videoClip != null) {
                SegmentVideoInfo(
                    it.videoId,
                    it.videoPath,
                    cropImage!!,
                    videoClip.times ?: (-1L to -1L)
                ).save()
            }

        }

    }

    /**
     * Mutates and returns the given matrix. Preview 720x1280 to target 1080x1920 gives scaleX and
     * scaleY of 1.5. The flip is undone before rotation, scale and translation are read, and it is
     * reapplied afterwards.
     */
    fun computeScaledMatrix( info: Pair<Matrix, Boolean>, previewSize: Size, targetSize: Size ): Matrix {

        val scaleX = targetSize.width.toFloat() / previewSize.width.toFloat()

        val scaleY = targetSize.height.toFloat() / previewSize.height.toFloat()

        val (matrix, needSwapFlip) = info

        if (needSwapFlip) {

            matrix.preScale(-1f, 1f)

        }

        val (tx, ty) = matrix.getTranslation()

        val rotation = matrix.getRotation()

        val scale = matrix.getScale()

        matrix.reset()

        matrix.postRotate(rotation)

        matrix.postScale(scale * scaleX, scale * scaleY)

        val vs = FloatArray(9)

        matrix.getValues(vs)

        // Translation is scaled on its own so it is in target pixels rather than preview pixels.
        vs[Matrix.MTRANS_X] = tx * scaleX

        vs[Matrix.MTRANS_Y] = ty * scaleY

        matrix.setValues(vs)

        if (needSwapFlip) {

            matrix.preScale(-1f, 1f)

        }

        return matrix

    }

    /**
     * For "a/b.mp4?x=1" the query is dropped and "b.mp4" is returned; a URL ending in "/" gives an
     * empty string.
     */
    fun fileNameFromUrl(url: String): String? {

        return if (url.contains("?")) {

            url.split("?")[0].split("/").lastOrNull()

        } else {

            url.split("/").lastOrNull()

        }

    }


    /**
     * Each segment pairs a clip file with its start and duration in milliseconds.
     */
    suspend fun trimAndSaveSegments(audioFile: File?, segments: List<Pair<File, Pair<Long, Long>>>, videoFile: File, outputFile: File) {

        try {

            FFmpegHelper.mixAudio(segments, audioFile, videoFile, outputFile)

        } catch (e: Exception) {
            // a failed audio merge leaves the output video as it was
        }

    }


}

/*
 * Turns a RenderParams into an ordered list of render tracks. load() first downloads every remote
 * video the sources need, concurrently in the given scope. It then sets
 * SegmentVideoExporter.maxVideoSize, which the later scaling and preparing steps use. Next it adds
 * a background track from a bitmap or a prepared video, then an optional foreground, then one
 * track per source, each with a matrix mapped from the sticker view size onto the background size.
 */
package app.sticker.task

import android.graphics.Bitmap
import android.util.Size
import app.cylador.render.BackgroundLayer
import app.cylador.render.StickerVideoSource as ClippedVideoSource
import app.cylador.render.ForegroundLayer
import app.cylador.render.MatrixVideoSource
import app.cylador.render.UptimeIdItem
import app.cylador.render.VideoPathSource
import app.util2.AppUtils
import app.util2.MediaFileUtils.getVideoSize
import app.util2.prepareStickerVideo
import app.util2.scaleShortSide
import com.pelvivel.app.cylador.CylaDorApp
import app.media.task.RenderParams
import app.media.task.SourceType
import app.media.task.VideoSource as StickerDynamicSource
import app.media.task.BitmapSource as StickerImageSource
import app.media.task.ConfigSource as StickerTextSource
import app.media.task.VideoClip as StickerVideoSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okio.ByteString.Companion.toByteString
import java.io.File
import kotlin.math.max

class StickerLoader constructor(
    private val scope: CoroutineScope,
    private val source : RenderParams) {


   suspend fun load() : List<UptimeIdItem>{
        // Only VideoType paths are downloaded; StickerType paths are handed on as they are.
        val downloadList = source.sourceList.filter {
            it.type == SourceType.VideoType
        }.map {
            it as StickerDynamicSource
        }.map {
            it.videoPath
        }.toMutableList()

        val backgroundPath = source.backgroundPath

        // The background is downloaded only when it begins with http; otherwise it is read as a
        // local path.
        if (backgroundPath != null && backgroundPath.startsWith("http")){
            downloadList.add(backgroundPath)
        }
        // All downloads start before any is awaited, and an exception from a download is rethrown
        // by its await.
        val deferredList = downloadList.map {
            scope.async {
                AppUtils.downloadToCache(it, CylaDorApp.instance.downloadPath)
            }
        }
        deferredList.forEach {
            it.await()
        }

       val tracks = ArrayList<UptimeIdItem>()

        // Longer side of the output resolution, so 1080x1920 gives 1920; it is stored on
        // SegmentVideoExporter and passed to the scaling and preparing calls below.
        SegmentVideoExporter.maxVideoSize = max(source.resolution.width, source.resolution.height)

        val background = source.backgroundBitmap
        // The background size is the scaled bitmap's size; with no bitmap and no background path
        // it is 720 by maxVideoSize; otherwise it is the size of the prepared video.
        val backSize = if (background != null) {
            val bitmap = background.scaleShortSide(SegmentVideoExporter.maxVideoSize)
            tracks.add(BackgroundLayer(bitmap))
            bitmap.recycle()
            Size(bitmap.width, bitmap.height)
        } else {
            if (backgroundPath == null)
                Size(720, SegmentVideoExporter.maxVideoSize)
            else {
                // The cache name is the md5 hex of the background path, so the same path always
                // maps to the same file.
                val cacheFileName = backgroundPath.toByteArray().toByteString().md5().hex()
                val videoTmp = File(SegmentVideoExporter.cacheDir, cacheFileName + "")
                val path = SegmentVideoExporter.fileNameFromUrl(backgroundPath)
                // Prefer the downloaded copy, else treat the path as a local file
                val backPath = File(CylaDorApp.instance.downloadPath, path).let {file->
                    if (file.exists()) file else File(backgroundPath)
                }
                withContext(Dispatchers.IO) {
                    prepareStickerVideo(videoTmp, backPath, SegmentVideoExporter.maxVideoSize)
                }
                // The size is read from the prepared cache file, not from the source video.
                val (w, h) = getVideoSize(videoTmp)
                tracks.add(VideoPathSource(videoTmp.path))
                Size(w, h)
            }
        }

       source.foregroundBitmap?.let {
          val bitmap= it.scaleShortSide(SegmentVideoExporter.maxVideoSize)
           // The foreground track is added only when scaling returns a bitmap.
           if(bitmap!=null){
               tracks.add(ForegroundLayer(bitmap))
               bitmap.recycle()
           }

        }
        // Must be set before load(); the !! throws otherwise.
        val stickerSize = source.stickerViewSize!!
        source.sourceList.forEach {
            // Used as an expression, this when must cover every SourceType, so each source yields
            // exactly one track, appended after the background and foreground in list order.
            val track = when (it.type) {
                SourceType.BitmapType -> {
                    val bitmapSource = it as StickerImageSource
                    val mirror = bitmapSource.mirror

                    // Pairs the matrix with the mirror flag as the single first argument of
                    // computeScaledMatrix.
                    val matrix = bitmapSource.matrix to mirror
                    val scale =
                        SegmentVideoExporter.computeScaledMatrix(matrix, stickerSize, backSize)
                    // Passes a mutable ARGB_8888 copy, so the track does not share the source's
                    // bitmap.
                    app.cylador.render.BitmapSource(
                        bitmapSource.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true), scale
                    )
                }
                SourceType.VideoType -> {
                    val videoSource = it as StickerDynamicSource

                    val mirror = videoSource.mirror

                    val matrix = videoSource.matrix to mirror
                    val scale =
                        SegmentVideoExporter.computeScaledMatrix(matrix, stickerSize, backSize)
                    val videoPath = videoSource.videoPath


                    val path = SegmentVideoExporter.fileNameFromUrl(videoPath)

                    // Points at the copy downloaded earlier, with no fallback to a local path as
                    // the background has.
                    val downloadFile = File(CylaDorApp.instance.downloadPath, path)




                    MatrixVideoSource(downloadFile.path,scale)
                }
                SourceType.StickerType -> {
                    val videoClip = it as StickerVideoSource

                    val mirror = videoClip.mirror

                    val matrix = videoClip.matrix to mirror
                    val scale =
                        SegmentVideoExporter.computeScaledMatrix(matrix, stickerSize, backSize)
                    val videoPath = videoClip.videoPath
                    val size = videoClip.stickerSize
                    val clip = videoClip.times




                    // StickerType passes its path, stickerSize and times through unchanged.
                    ClippedVideoSource(
                        videoPath, scale, size, clip
                    )
                }
                SourceType.ConfigType -> {
                    val configSource = it as StickerTextSource

                    val mirror = configSource.mirror

                    val matrix = configSource.matrix to mirror
                    val scale =
                        SegmentVideoExporter.computeScaledMatrix(matrix, stickerSize, backSize)
                    val config = configSource.config
                    app.cylador.render.ConfigSource(
                        config, scale
                    )

                }

            }
            tracks.add(track)

        }
        return tracks
    }




}

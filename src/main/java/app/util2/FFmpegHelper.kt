/*
 * Runs ffmpeg-kit jobs that trim, crop, add audio to, watermark, transcode, probe and grab frames
 * from media files. Every ffmpeg run goes through executeAsync or executeCommand. Each parses a
 * command string and runs the session to completion. On failure it posts an FFmpegException to
 * Bugly and throws with the session's stack trace. probeMediaInfo runs ffprobe and parses its JSON
 * output, and overlayImage calls it first to size the watermark from the video width. Suspending
 * entry points switch to Dispatchers.IO, while the @WorkerThread ones block the thread that calls
 * them.
 */
package app.util2

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import androidx.annotation.WorkerThread
import app.prefs.ImageLoader
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.FFmpegSession
import com.arthenica.ffmpegkit.FFprobeSession
import com.arthenica.ffmpegkit.Level
import com.arthenica.ffmpegkit.ReturnCode
import com.bumptech.glide.request.RequestOptions
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.exception.FFmpegException
import com.pelvivel.app.cylador.data.bean.exception.GlideGetException
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import report.ErrorReporter
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

/**
 * ffmpeg图视频处理
 */
object FFmpegHelper {
    val TAG: String = FFmpegHelper::class.java.simpleName

    init {
        // Runs once, when the object is first accessed, so ffmpeg's native log level is set to
        // quiet before any session from this helper starts.
        FFmpegKitConfig.setLogLevel(Level.AV_LOG_QUIET)
    }

    suspend fun processVideo(
            sourceFile: File,
            startUs: Long,
            lengthUs: Long,
            targetFile: File,
            options: String? = ""
    ) = withContext(Dispatchers.IO) {
            // A null options becomes an empty string before it reaches the runner, and the runner
            // is built and run on the IO dispatcher.
            TrimVideoCommandRunner(
                    targetFile = targetFile,
                    startTime = startUs,
                    duration = lengthUs,
                    sourcePath = sourceFile,
                    options = options ?: ""
            ).run()
    }

    /**
     * 裁剪视频画面
     */
    suspend fun cropImageCommand(
            targetFile: File,
            cropRect: Rect,
            sourceFile: File
    ) = withContext(Dispatchers.IO) {
            // Builds and runs the crop runner on the IO dispatcher and returns whatever its run()
            // yields.
            CropCommandRunner(targetFile, cropRect, sourceFile).run()
    }

    /**
     * Writes [targetFile]: the video stream of [videoFile] with the audio stream of [audioSource]
     * (if it has one), cut to the shorter of the two.
     */
    suspend fun mergeAudio(videoFile: File, audioSource: File, targetFile: File): FFmpegSession {
        // The video stream is copied without re-encoding and only the audio is encoded to AAC; the
        // trailing ? on 1:a:0 lets the command succeed when the audio source has no audio stream,
        // and -y overwrites an existing target.
        return executeAsync(
            "-y -i \"${videoFile.path}\" -i \"${audioSource.path}\" -map 0:v:0 -map 1:a:0? -c:v copy -c:a aac -shortest \"${targetFile.path}\""
        )
    }

    //异步
    suspend fun executeAsync(command: String): FFmpegSession {
        // ffmpegExecute blocks until ffmpeg ends, so this call suspends for the whole run on an IO
        // thread and returns the finished session.
        return withContext(Dispatchers.IO) {
            val session = FFmpegSession.create(FFmpegKitConfig.parseArguments(command))
            FFmpegKitConfig.ffmpegExecute(session)
            when {
                // Success needs no further action; the session is returned as is.
                ReturnCode.isSuccess(session.returnCode) -> {

                }
                ReturnCode.isCancel(session.returnCode) -> {
                    // A cancelled session is returned to the caller, not thrown.
                    FFmpegKitConfig.nativeFFmpegCancel(session.sessionId)
                }
                else -> {
                    // Any other return code, including none at all, is reported and rethrown, so
                    // callers only get back sessions that succeeded or were cancelled.
                    CrashReport.postCatchedException(FFmpegException(command, session.failStackTrace))
                    throw Exception(session.failStackTrace)
                }
            }
            session
        }
    }

    @WorkerThread
    fun executeCommand(command: String): FFmpegSession {
        // Same flow as executeAsync, but it runs on the calling thread and blocks it until ffmpeg
        // ends.
        val session = FFmpegSession.create(FFmpegKitConfig.parseArguments(command))
        FFmpegKitConfig.ffmpegExecute(session)
        when {
            ReturnCode.isSuccess(session.returnCode) -> {
            }
            ReturnCode.isCancel(session.returnCode) -> {
                FFmpegKitConfig.nativeFFmpegCancel(session.sessionId)
            }
            else -> {
                CrashReport.postCatchedException(FFmpegException(command, session.failStackTrace))
                throw Exception(session.failStackTrace)
            }
        }
        return session
    }

    /**
     * 获取视频信息
     */
    @WorkerThread
    fun probeMediaInfo(inputPath: String): MediaInfo {
        // Only video streams are selected, and -v quiet with -of json leaves the JSON document as
        // the output that is read back from the session logs below.
        val basicInfoCmd =
                "-select_streams v -show_entries format=duration,filename -show_entries stream=width,height,nb_frames -v quiet -of json -i \"${inputPath}\""
        val session = FFprobeSession.create(FFmpegKitConfig.parseArguments(basicInfoCmd))
        // Runs synchronously; a failure to run is logged by ffmpeg-kit and leaves no return code.
        FFmpegKitConfig.ffprobeExecute(session)
        when {
            ReturnCode.isSuccess(session.returnCode) -> {
                //信息收集 ,这里是同步: waits up to 5 s for log lines still being transmitted
                val logString = session.getAllLogsAsString(5000)
                val rootObject: JsonObject = JsonParser.parseString(logString).asJsonObject
                val streams = rootObject.get("streams")?.asJsonArray as JsonArray
                val first: JsonElement? = streams.firstOrNull()
                var width = 0
                var height = 0
                var frames = 0
                // A file with no video stream gives an empty streams array, so width, height and
                // frame count stay 0.
                if (first != null) {
                    with(first.asJsonObject) {
                        width = get("width").asInt
                        height = get("height").asInt
                        frames = get("nb_frames").asInt
                    }
                }
                val format = rootObject.getAsJsonObject("format")
                val fileName = format.get("filename").asString
                // ffprobe gives the duration in seconds, so 12.345 becomes 12345 ms.
                val duration = (format.get("duration").asDouble * 1000).toLong()
                return MediaInfo(fileName, duration, width, height, frames)
            }
            ReturnCode.isCancel(session.returnCode) -> {
                FFmpegKitConfig.nativeFFmpegCancel(session.sessionId)
                // Unlike executeAsync, a cancelled probe throws, since there is no info to return.
                throw CancellationException()
            }
            else -> {
                CrashReport.postCatchedException(FFmpegException(basicInfoCmd, session.failStackTrace))
                throw Exception(session.failStackTrace)
            }
        }
    }

    /**
     * 叠加图片
     */
    suspend fun overlayImage(
            inputFile: File,
            resFile: File?,
            outputFile: File
    ) {
        withContext(Dispatchers.IO) {
            // Probing first means a file ffprobe cannot read fails the whole call before any image
            // is loaded.
            val mediaInfo = probeMediaInfo(inputFile.path)
            val source = resFile?.path
            var resBit: Bitmap? = null
            try {
                // Glide's submit().get() blocks this IO thread until the bitmap is decoded; the
                // mutable copy is only checked for null below, since ffmpeg reads resFile from
                // disk itself.
                source?.let {
                    val bitmap = withContext(Dispatchers.IO) {
                        ImageLoader.with(CylaDorApp.getInstance())
                                .asBitmap()
                                .load(it)
                                .apply(RequestOptions())
                                .submit()
                                .get()
                    }
                    resBit = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                }
            } catch (e: ExecutionException) {
                // ExecutionException wraps the loading failure, so its cause is reported; any
                // other loading error is reported whole, and either way resBit stays null.
                ErrorReporter.report(GlideGetException(source, e.cause))
            } catch (e: Exception) {
                e.printStackTrace()
                ErrorReporter.report(GlideGetException(source, e))
            }
            // With no image, or one that failed to load, the input is copied unchanged so the
            // output file still exists.
            if (resBit == null) {
                inputFile.copyTo(outputFile, overwrite = true)
                return@withContext
            }
            val scaleY = "-1"
            // The watermark is scaled to a third of the video width, e.g. 640 for a 1920-pixel
            // frame, and a height of -1 keeps its aspect ratio.
            val scaleX = mediaInfo.width.toFloat() / 3
            // The image gets an alpha channel at 0.8 opacity and is placed flush with the
            // bottom-right corner of the video.
            val filter =
                    "'[1:v]scale=${scaleX}:$scaleY,format=yuva444p,colorchannelmixer=aa=0.8[overlay],[0:v][overlay]overlay=main_w-overlay_w:main_h-overlay_h'"
            // As the other runs do, the output's folder is made first (share_image may not exist yet).
            outputFile.parentFile?.mkdirs()
            val cmdSet =
                    if (outputFile.name.endsWith("")) "-y -i \"${inputFile.path}\" -i \"${resFile?.path}\" -filter_complex $filter \"${outputFile.path}\""
                    else "${inputFile.path}${resFile?.path}\" -filter_complex $filter \"${outputFile.path}"
            executeAsync(command = cmdSet)
        }
    }

    @WorkerThread
    fun transcode(inputFile: File, outFile: File) {
        // The parent folder is created first so ffmpeg can write outFile; ffmpeg picks the output
        // container and codecs from outFile's extension.
        val target = outFile.parent
        if (target != null) {
            val targetDir = File(target)
            if (!targetDir.exists()) {
                targetDir.mkdirs()
            }
        }
        val transVideoCmd = "-y -i \"${inputFile.path}\" \"${outFile.path}\""
        executeCommand(transVideoCmd)
    }

    suspend fun extractFrame(attach: File, timeMs: Long, targetFrame: File): FFmpegSession {
        return withContext(Dispatchers.IO) {
            val target = targetFrame.parent
            if (target != null) {
                val targetDir = File(target)
                if (!targetDir.exists()) {
                    targetDir.mkdirs()
                }
            }
            val durationSec = MediaFileUtils.getVideoDurationSeconds(attach)
            // A time past the end falls back to the start. For example, with a 10 s video a
            // request for 12000 ms becomes 0.
            val timeSec = if (timeMs > (durationSec * 1000)) 0L else timeMs
            // -vframes 1 with the image2 muxer writes a single still image taken at the seek
            // point.
            val cmd = "-ss ${timeSec}ms -i \"${attach.path}\" -f image2 -vframes 1 \"${targetFrame}\""
            executeAsync(command = cmd)
        }
    }
}

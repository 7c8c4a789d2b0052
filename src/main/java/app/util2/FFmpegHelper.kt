package app.util2

import android.graphics.Bitmap
import android.util.Log
import androidx.annotation.WorkerThread
import app.prefs.ImageLoader
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.Level
import com.arthenica.ffmpegkit.SessionState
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
import o1.c_2
import o1.d_2
import o1.i_2
import report.ErrorReporter
import java.io.File
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

/**
 * ffmpeg图视频处理
 */
object FFmpegHelper {
    val TAG: String = FFmpegHelper::class.java.simpleName

    init {
        FFmpegKitConfig.setLogLevel(Level.AV_LOG_QUIET)
    }

    suspend fun processVideo(
            sourceFile: File,
            startUs: Long,
            lengthUs: Long,
            targetFile: File,
            options: String? = ""
    ) = withContext(Dispatchers.IO,
            TrimVideoCommandRunner(
                    targetFile = targetFile,
                    startUs = startUs,
                    lengthUs = lengthUs,
                    sourceFile = sourceFile,
                    options = options
            )
    )

    //异步
    suspend fun executeAsync(command: String): c_2 {
        return withContext(Dispatchers.IO) {
            val session = c_2(FFmpegKitConfig.parseArguments(command))
            FFmpegKitConfig.b(session)
            when {
                i_2.b(session.j) -> {

                }
                i_2.a(session.j) -> {
                    FFmpegKitConfig.nativeFFmpegCancel(session.a)
                }
                else -> {
                    CrashReport.postCatchedException(FFmpegException(command, session.k))
                    throw Exception(session.k)
                }
            }
            session
        }
    }

    @WorkerThread
    fun executeCommand(command: String): c_2 {
        val session = c_2(FFmpegKitConfig.parseArguments(command))
        FFmpegKitConfig.b(session)
        when {
            i_2.b(session.j) -> {
            }
            i_2.a(session.j) -> {
                FFmpegKitConfig.nativeFFmpegCancel(session.a)
            }
            else -> {
                CrashReport.postCatchedException(FFmpegException(command, session.k))
                throw Exception(session.k)
            }
        }
        return session
    }

    /**
     * 获取视频信息
     */
    @WorkerThread
    fun probeMediaInfo(inputPath: String): TranPreviewViewModel {
        val basicInfoCmd =
                "-select_streams v -show_entries format=duration,filename -show_entries stream=width,height,nb_frames -v quiet -of json -i \"${inputPath}\""
        val session = d_2(FFmpegKitConfig.parseArguments(basicInfoCmd))
        session.i = SessionState.RUNNING
        session.d = Date()
        try {
            val returnCode = i_2(FFmpegKitConfig.nativeFFprobeExecute(session.a, session.f))
            session.j = returnCode
            session.i = SessionState.COMPLETED
            session.e = Date()
        } catch (e: Exception) {
            session.k = q1.a_2.a(e)
            session.i = SessionState.FAILED
            session.e = Date()
            val message = String.format("FFprobe execute failed: %s.%s",
                    FFmpegKitConfig.argumentsToString(session.f),
                    q1.a_2.a(e))
            Log.w("ffmpeg-kit", message)
        }
        when {
            i_2.b(session.j) -> {
                //信息收集 ,这里是同步
                val startTime = System.currentTimeMillis()
                while (FFmpegKitConfig.messagesInTransmit(session.a) != 0 && System.currentTimeMillis() < startTime + 5000) {
                    synchronized(session) {
                        try {
                            (session as Object).wait(100)
                        } catch (e: InterruptedException) {
                            // InterruptedException caught
                        }
                    }
                }
                if (FFmpegKitConfig.messagesInTransmit(session.a) != 0) {
                    Log.i("ffmpeg-kit",
                            String.format(
                                    "getAllLogsAsString was called to return all logs but there are still logs being transmitted for session id %d.",
                                    session.a))
                }
                val logString = session.e()
                val rootObject: JsonObject = JsonParser.parseString(logString).f()
                val jsonObject = rootObject.a.c("streams")?.g as JsonArray
                val first: JsonElement? = jsonObject.firstOrNull()
                var width = 0
                var height = 0
                var frames = 0
                if (first != null) {
                    with(first.f()) {
                        width = m("width").d()
                        height = m("height").d()
                        frames = m("nb_frames").d()
                    }
                }
                val format = rootObject.n("format")
                val fileName = format.m("filename").i()
                val duration = (format.m("duration").b() * 1000).toLong()
                return TranPreviewViewModel(fileName, duration, width, height, frames)
            }
            i_2.a(session.j) -> {
                FFmpegKitConfig.nativeFFmpegCancel(session.a)
                throw CancellationException()
            }
            else -> {
                CrashReport.postCatchedException(FFmpegException(basicInfoCmd, session.k))
                throw Exception(session.k)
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
            val mediaInfo = probeMediaInfo(inputFile.path)
            val source = resFile?.path
            var resBit: Bitmap? = null
            try {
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
                ErrorReporter.report(GlideGetException(source, e.cause))
            } catch (e: Exception) {
                e.printStackTrace()
                ErrorReporter.report(GlideGetException(source, e))
            }
            if (resBit == null) {
                inputFile.copyTo(outputFile, overwrite = true)
                return@withContext
            }
            val scaleY = "-1"
            val scaleX = mediaInfo.width.toFloat() / 3
            val filter =
                    "'[1:v]scale=${scaleX}:$scaleY,format=yuva444p,colorchannelmixer=aa=0.8[overlay],[0:v][overlay]overlay=main_w-overlay_w:main_h-overlay_h'"
            val cmdSet =
                    if (outputFile.name.endsWith("")) "${inputFile.path}${resFile?.path}\" -filter_complex $filter${outputFile.path}"
                    else "${inputFile.path}${resFile?.path}\" -filter_complex $filter \"${outputFile.path}"
            executeAsync(command = cmdSet)
        }
    }

    @WorkerThread
    fun transcode(inputFile: File, outFile: File) {
        val target = outFile.parent
        if (target != null) {
            val targetDir = File(target)
            if (!targetDir.exists()) {
                targetDir.mkdirs()
            }
        }
        val transVideoCmd = "${inputFile.path}\" \"${outFile.path}"
        executeCommand(transVideoCmd)
    }

    suspend fun extractFrame(attach: File, timeMs: Long, targetFrame: File): c_2 {
        return withContext(Dispatchers.IO) {
            val target = targetFrame.parent
            if (target != null) {
                val targetDir = File(target)
                if (!targetDir.exists()) {
                    targetDir.mkdirs()
                }
            }
            val durationSec = MediaFileUtils.getVideoDurationSeconds(attach)
            val timeSec = if (timeMs > (durationSec * 1000)) 0L else timeMs
            val cmd = "$timeSec${attach.path}\" -f image2 -vframes 1 \"${targetFrame}"
            executeAsync(command = cmd)
        }
    }
}

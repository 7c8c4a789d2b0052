/*
 * Downloads the background and optional foreground videos and renders them with a Lottie layer
 * into a temporary MP4. It then merges the background's audio in with FFmpeg and emits the final
 * path. The renderer is created on the first make call, reused afterwards and closed in onCleared.
 * Render progress from 0 to 1 is published through progress as a percentage.
 */
package app.translate.make

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.MutableLiveData
import video.segment.ClipRequest
import app.clip.ContinuationCallback
import app.clip.SegmentClientCanceller
import app.filecopy.BaseExtractor
import app.render.VideoFrameRenderer
import app.util2.AppUtils
import app.cylador.render.LottieSource
import app.cylador.render.MatrixVideoSource
import app.cylador.render.VideoPathSource
import video.source.AnimationFrame
import app.util2.FFmpegHelper
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.core.segvideo.source.impl.LottieReplaceImage
import com.pelvivel.app.cylador.data.bean.VideoGravity
import java.io.File
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import viewmodel.BaseViewModel

class TranMakeViewModel : BaseViewModel() {

    private val progressState = MutableStateFlow(0)

    val progress: StateFlow<Int> = progressState

    lateinit var segmentVideoClient: BaseExtractor

    private val outputState = MutableLiveData(Result.failure<String>(Exception()))

    val pauseVisible: MutableLiveData<Boolean> by lazy { MutableLiveData(true) }

    /**
     * 下载素材并合成视频，完成后发出输出文件路径
     */
    fun make(
            view: View,
            backgroundUrl: String,
            foregroundUrl: String?,
            lottieJson: String,
            gravity: VideoGravity,
            imageList: List<LottieReplaceImage>
    ): Flow<Result<String>> = flow {
        // The final name comes from uptime milliseconds, for example 987654.mp4 in the result
        // directory.
        val outFile = File(AppUtils.getVideoResultDir(CylaDorApp.getApp()), "${SystemClock.uptimeMillis()}.mp4")
        val tmpMp4File = File.createTempFile(UUID.randomUUID().toString(), ".mp4")
        if (!::segmentVideoClient.isInitialized) {
            segmentVideoClient = VideoFrameRenderer(CylaDorApp.getApp())
        }
        val backgroundPath = AppUtils.downloadToCache(backgroundUrl, AppUtils.getDownloadDir(CylaDorApp.getApp()))
        // The foreground is optional: when null, it is neither downloaded nor added as a source.
        val foregroundPath = if (foregroundUrl == null) {
            null
        } else {
            AppUtils.downloadToCache(foregroundUrl, AppUtils.getDownloadDir(CylaDorApp.getApp()))
        }

        // Sources are added in this order: background, Lottie, then the foreground when present.
        val sources = ArrayList<AnimationFrame>()
        val backgroundSource = VideoPathSource(backgroundPath)
        val lottieSource = LottieSource(lottieJson, gravity, view, imageList)
        sources.add(backgroundSource)
        sources.add(lottieSource)
        if (foregroundPath != null) {
            sources.add(MatrixVideoSource(foregroundPath, null))
        }
        // The frame count comes from the Lottie animation, not the background video.
        // LottieSource keeps its frame count in width (see LottieSource.init).
        val frameCount = lottieSource.width
        val request = ClipRequest(sources, tmpMp4File)
        request.frameCount = frameCount

        val client = segmentVideoClient
        // This scales the renderer's fraction to a percent; for example, 0.425 becomes 42 after
        // toInt truncation.
        val progressListener: (Float) -> Unit = { value ->
            progressState.value = (value * 100).toInt()
        }
        try {
            // The flow suspends until the continuation is resumed through the listener or is
            // cancelled, and cancellation triggers SegmentClientCanceller on the client.
            suspendCancellableCoroutine<Unit> { continuation ->
                client.process(request)
                client.setListener(ContinuationCallback(continuation, progressListener))
                continuation.invokeOnCancellation(SegmentClientCanceller(client))
            }

            // This runs only after rendering finished without an exception, and the audio comes
            // from the downloaded background file.
            FFmpegHelper.mergeAudio(tmpMp4File, File(backgroundPath), outFile)
        } finally {
            tmpMp4File.delete()
        }
        // The flow emits once and only on success; failures leave the flow as exceptions for the
        // collector's catch.
        emit(Result.success(outFile.path))
    }

    /**
     * The renderer is closed only if a make call created it.
     */
    override fun onCleared() {
        if (::segmentVideoClient.isInitialized) {
            segmentVideoClient.close()
        }
        super.onCleared()
    }
}

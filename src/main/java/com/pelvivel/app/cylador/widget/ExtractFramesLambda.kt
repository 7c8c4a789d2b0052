/*
 * Fills a VideoEditView's thumbnail strip by decoding frames from a video file, and suspends the
 * caller until decoding ends. extractFrames resets the view and sets its time scale, with
 * pixelTime as milliseconds per timeline pixel. It then sizes frames so that a whole number of
 * them cover the full video length, and starts the decoder. Each bitmap goes into the view's
 * frameList, and a FrameUpdateTask is posted to the view's handler.
 */
package com.pelvivel.app.cylador.widget

import android.graphics.Bitmap
import decoder.VideoDecoderImpl
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException
import media.CancelCallback
import media.CompleteCallback
import app.media.MediaFrameSource
import java.io.File
import kotlin.math.floor
import kotlin.math.roundToInt

class ExtractFramesLambda(
    val outputPath: String,
    val videoView: VideoEditView,
    val outputDir: File,
    val timeRange: Pair<Long, Long>?
) {
    suspend fun CoroutineScope.extractFrames() {
        val outputFile = File(outputPath)
        videoView.reset()
        if (!outputDir.exists()) {
            outputDir.mkdirs()
        }

        val timeLineWidth = videoView.width - videoView.leftWidth - videoView.rightWidth
        // 默认当前截取时长为 60s
        if (videoView.videoDuration < 60 * 1000L) {
            videoView.useVideoTime = videoView.videoDuration
            videoView.screenVideoTime = videoView.videoDuration
        } else {
            videoView.useVideoTime = 60 * 1000L
            videoView.screenVideoTime = 60 * 1000L
        }
        if (timeRange != null) {
            // Only useVideoTime follows the requested range, while screenVideoTime, and so
            // pixelTime, stays at the video length capped at 60 s.
            videoView.useVideoTime = timeRange.second - timeRange.first
        }

        videoView.pixelTime = videoView.screenVideoTime.toFloat() / timeLineWidth

        val totalWidth = videoView.videoDuration / videoView.pixelTime

        val trueVideoHeight = videoView.height
        var frameWidth = trueVideoHeight.toFloat()
        // Example: a 1000 px timeline showing 60000 ms gives 60 ms per pixel, so a 180000 ms video
        // is 3000 px wide; a 140 px tall view gives floor(21.4) = 21 frames, each widened to 3000
        // / 21 ≈ 142.9 px.
        var frameCount = floor(totalWidth / frameWidth).toFloat()

        frameWidth = totalWidth / frameCount

        val source: MediaFrameSource = VideoDecoderImpl(
            videoView.context, outputFile,
            frameCount.roundToInt(),
            2
        )
        val frameCallback: (Bitmap) -> Unit = {
            videoView.frameList.add(VideoShowFrame(it, frameWidth.toInt() to trueVideoHeight))
            videoView.handler.post(videoView.FrameUpdateTask())
        }
        suspendCancellableCoroutine<Unit> { continuation: CancellableContinuation<Unit> ->
            source.setOnFrameListener(frameCallback)
            source.start()
            source.setOnCompleteListener(CompleteCallback(continuation))
            // The isActive check stops an error from resuming a continuation that has already been
            // ended by completion or cancellation.
            source.setOnErrorListener { if (continuation.isActive) continuation.resumeWithException(it) }
            continuation.invokeOnCancellation(CancelCallback(source))
        }
    }
}

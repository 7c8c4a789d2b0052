package decoder

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import app.media.MediaFrameSource
import java.io.File
import kotlin.concurrent.thread

/**
 * Decodes [totalFrames] frames spread evenly over the video on a background thread and hands each
 * to the frame listener, then calls the complete listener (or the error listener on failure).
 * Frames are scaled down by [captureRate] (1 keeps the video size). [close] stops decoding.
 */
class VideoDecoderImpl(
    context: Context,
    private val file: File,
    private val totalFrames: Int,
    private val captureRate: Int
) : MediaFrameSource {

    private val appContext = context.applicationContext

    @Volatile
    private var frameListener: ((Bitmap) -> Unit)? = null

    @Volatile
    private var completeListener: (() -> Unit)? = null

    @Volatile
    private var errorListener: ((Throwable) -> Unit)? = null

    @Volatile
    private var closed = false

    override fun setOnFrameListener(listener: Function1<Bitmap, Unit>) {
        frameListener = listener
    }

    override fun setOnCompleteListener(listener: Function0<Unit>) {
        completeListener = listener
    }

    override fun setOnErrorListener(listener: Function1<Throwable, Unit>) {
        errorListener = listener
    }

    override fun start() {
        thread(name = "VideoDecoder") {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(appContext, Uri.fromFile(file))
                val durationMs = retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
                    ?: throw IllegalStateException("no duration: $file")
                for (i in 0 until totalFrames) {
                    if (closed) return@thread
                    val timeUs = durationMs * 1000L * i / totalFrames
                    val frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST)
                        ?: continue
                    frameListener?.invoke(scale(frame))
                }
                if (!closed) completeListener?.invoke()
            } catch (e: Exception) {
                if (!closed) errorListener?.invoke(e)
            } finally {
                retriever.release()
            }
        }
    }

    private fun scale(frame: Bitmap): Bitmap {
        if (captureRate <= 1) return frame
        val scaled = Bitmap.createScaledBitmap(
            frame,
            (frame.width / captureRate).coerceAtLeast(1),
            (frame.height / captureRate).coerceAtLeast(1),
            true
        )
        if (scaled !== frame) frame.recycle()
        return scaled
    }

    override fun close() {
        closed = true
    }
}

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

    private var frameListener: ((Bitmap) -> Unit)? = null
    private var completeListener: (() -> Unit)? = null
    private var errorListener: ((Throwable) -> Unit)? = null

    // Events wait here, in order, until their listener is set: callers may set them after start().
    private val events = ArrayDeque<Any>()

    @Volatile
    private var closed = false

    override fun setOnFrameListener(listener: Function1<Bitmap, Unit>) = synchronized(events) {
        frameListener = listener
        flush()
    }

    override fun setOnCompleteListener(listener: Function0<Unit>) = synchronized(events) {
        completeListener = listener
        flush()
    }

    override fun setOnErrorListener(listener: Function1<Throwable, Unit>) = synchronized(events) {
        errorListener = listener
        flush()
    }

    // A frame (Bitmap), the end (Unit) or a failure (Throwable).
    private fun emit(event: Any) = synchronized(events) {
        events.addLast(event)
        flush()
    }

    private fun flush() {
        while (events.isNotEmpty()) {
            val event = events.first()
            val deliver: () -> Unit = when (event) {
                is Bitmap -> frameListener?.let { { it(event) } }
                is Throwable -> errorListener?.let { { it(event) } }
                else -> completeListener
            } ?: return
            events.removeFirst()
            deliver()
        }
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
                    emit(scale(frame))
                }
                if (!closed) emit(Unit)
            } catch (e: Exception) {
                if (!closed) emit(e)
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

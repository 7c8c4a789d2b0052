/*
 * Turns raw frame pixels into video frames drawn over a tiled pattern background. The first
 * writeMetadata call sizes a VideoWriter and three ARGB_8888 bitmaps from the frame cache. Each
 * call then copies the frame bytes into tmpBitmap, draws the background and that bitmap into
 * drawBitmap, and hands drawBitmap to the writer. finish drains the encoder with end of stream and
 * closes it, while close recycles the bitmaps and closes the writer.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable

import androidx.core.graphics.drawable.toBitmap

import com.galberio.cylador.video.cutout.R

import app.buffer.BufferUtil
import app.frame.FrameCache
import app.video.VideoWriter

import java.io.File

/**
 * Canvas Video Recorder
 */
class CanvasFrameRecorder(
    val context: Context,
    val frameRate: Int,
    val outFile: File,
) : ImageEncoder {
    val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val transparentPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Created together with the three bitmaps on the first writeMetadata call; until then finish
     * throws UninitializedPropertyAccessException.
     */
    lateinit var imageVideoRecorder: VideoWriter
    lateinit var backgroundBitmap: Bitmap
    lateinit var backgroundCanvas: Canvas
    lateinit var drawBitmap: Bitmap
    lateinit var drawCanvas: Canvas
    lateinit var tmpBitmap: Bitmap
    lateinit var tmpCanvas: Canvas

    override fun finish() {
        imageVideoRecorder.drainEncoder(true)
        imageVideoRecorder.close()
    }

    override fun close() {
        // Each resource is checked before release, so close works whether or not any frame was
        // written.
        if (::backgroundBitmap.isInitialized && !backgroundBitmap.isRecycled) backgroundBitmap.recycle()
        if (::drawBitmap.isInitialized && !drawBitmap.isRecycled) drawBitmap.recycle()
        if (::tmpBitmap.isInitialized && !tmpBitmap.isRecycled) tmpBitmap.recycle()
        if (::imageVideoRecorder.isInitialized) imageVideoRecorder.close()
    }

    override fun writeMetadata(frameCache: FrameCache) {
        // The first frame fixes the size of the writer and every bitmap; later frames must carry
        // at least width × height × 4 bytes, e.g. 720 × 1280 gives 3,686,400, or
        // copyPixelsFromBuffer throws.
        if (!::imageVideoRecorder.isInitialized) {
            val width = frameCache.width
            val height = frameCache.height
            imageVideoRecorder = VideoWriter(width, height, frameRate, outFile)
            try {
                // Tile the transparency pattern over the whole background.
                val bmp = BitmapFactory.decodeResource(context.resources, R.drawable.common_transparent)
                backgroundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                backgroundCanvas = Canvas(backgroundBitmap)
                val shader = BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                backgroundPaint.shader = shader
                backgroundCanvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
            } catch (e: Exception) {
                // If any step of building the pattern background throws, a plain white bitmap of
                // the same size is used instead.
                backgroundBitmap = ColorDrawable(Color.WHITE).toBitmap(width, height)
            }
            drawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            drawCanvas = Canvas(drawBitmap)
            tmpBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            tmpCanvas = Canvas(tmpBitmap)
        }
        // Writing after close has recycled the bitmaps fails here with a clear message instead of
        // inside Canvas.
        if (drawBitmap.isRecycled) {
            throw Exception("drawBitmap is isRecycled!")
        }
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        val frameBytes = frameCache.buffer.toByteArray()
        val buffer = BufferUtil.allocate(frameBytes.size)
        buffer.put(frameBytes)
        // flip sets the limit to the bytes written and the position to zero, so the copy reads the
        // frame from its start.
        buffer.flip()
        tmpCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        tmpBitmap.copyPixelsFromBuffer(buffer)
        // Frame pixels are drawn over the background before being encoded.
        drawCanvas.drawBitmap(backgroundBitmap, 0f, 0f, transparentPaint)
        drawCanvas.drawBitmap(tmpBitmap, 0f, 0f, transparentPaint)
        imageVideoRecorder.drawFrame(drawBitmap)
    }

    override fun writeBitmap(bitmap: Bitmap) {
    }

}

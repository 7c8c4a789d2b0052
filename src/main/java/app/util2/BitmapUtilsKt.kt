/*
 * Bitmap helpers that trim fully transparent borders, encode to JPEG or PNG, resize by several
 * rules, and draw an image fitted and aligned onto a new canvas. The suspend functions run their
 * pixel scan or file work on Dispatchers.IO. The other functions run on the caller's thread. The
 * save functions name each file by the MD5 hex of the encoded bytes, so identical encodings end up
 * in one file.
 */
package app.util2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import com.pelvivel.app.cylador.data.bean.VideoGravity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.ByteString.Companion.toByteString
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Finds the bounding box of every pixel whose alpha byte is non-zero. left and top start past the
 * far edge and right and bottom start at -1, so the first visible pixel sets all four.
 */
suspend fun Bitmap.cropToContent(): Bitmap? {
    return withContext(Dispatchers.IO) {
        var left = width
        var top = height
        var right = -1
        var bottom = -1

        for (y in 0 until height) {
            for (x in 0 until width) {
                val pixel = getPixel(x, y)
                if (pixel.ushr(24) > 0) {
                    if (x < left) {
                        left = x
                    }
                    if (x > right) {
                        right = x
                    }
                    if (y < top) {
                        top = y
                    }
                    if (y > bottom) {
                        bottom = y
                    }
                }
            }
        }

        // With no visible pixel, right stays -1 and the result is null. Visible pixels only in
        // columns 3..7 and rows 2..4 give a 5×3 crop at (3,2).
        if (right < left || bottom < top) {
            null
        } else {
            Bitmap.createBitmap(this@cropToContent, left, top, right - left + 1, bottom - top + 1)
        }
    }
}

@Throws(IOException::class)
fun Bitmap.toJpegBytes(): ByteArray {
    return ByteArrayOutputStream().use { outputStream ->
        this.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
        outputStream.flush()
        outputStream.toByteArray()
    }
}

/**
 * Creates the directory with its parents if needed. It encodes in memory only to get the MD5 name,
 * returns an existing file of that name unchanged, and otherwise encodes again straight into the
 * file.
 */
suspend fun Bitmap.saveJpegToDir(dir: String): File = withContext(Dispatchers.IO) {
    val outputFile = File(dir)
    if (!outputFile.exists()) {
        outputFile.mkdirs()
    }
    val outputStream = ByteArrayOutputStream()
    this@saveJpegToDir.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
    outputStream.flush()
    val bytes = outputStream.toByteArray()
    // 以图片内容的md5作为文件名
    val name = bytes.toByteString().md5().hex()
    outputStream.close()

    val file = File(dir, "$name.jpg")
    if (file.exists()) {
        return@withContext file
    }

    FileOutputStream(file).use { fos ->
        this@saveJpegToDir.compress(Bitmap.CompressFormat.JPEG, 80, fos)
        fos.flush()
    }
    return@withContext file
}

/**
 * Same flow as saveJpegToDir, except that the file ends in .png. PNG is lossless, so Android
 * ignores the quality value of 80.
 */
suspend fun Bitmap.savePngToDir(dir: String): File = withContext(Dispatchers.IO) {
    val outputFile = File(dir)
    if (!outputFile.exists()) {
        outputFile.mkdirs()
    }
    val baos = ByteArrayOutputStream()
    this@savePngToDir.compress(Bitmap.CompressFormat.PNG, 80, baos)
    baos.flush()
    val bytes = baos.toByteArray()
    // 以图片内容的md5作为文件名
    val name = bytes.toByteString().md5().hex()
    baos.close()

    val saveFile = File(dir, "$name.png")
    if (saveFile.exists()) {
        return@withContext saveFile
    }

    FileOutputStream(saveFile).use { fos ->
        this@savePngToDir.compress(Bitmap.CompressFormat.PNG, 80, fos)
        fos.flush()
    }
    return@withContext saveFile
}

fun Bitmap.toMaxResolutionBitmap(maxSize:Int): Bitmap {
    if (width <= maxSize && height <= maxSize) {
        return this
    }
    // The larger ratio brings the longer side to exactly maxSize: 4000×3000 with maxSize 1000
    // gives scale 4 and a 1000×750 bitmap.
    val scale = max(width.toFloat() / maxSize, height.toFloat() / maxSize)
    val maxOut = Bitmap.createScaledBitmap(this, (width / scale).toInt(), (height / scale).toInt(), true)
    return maxOut
}

/**
 * The longer side (width on a tie) becomes maxSize. The other side keeps the aspect ratio and is
 * rounded, then cut down to an even number: 1000×333 at 500 gives 166.5, then 167, then 166.
 */
fun Bitmap.scaleShortSide(maxSize: Int): Bitmap {
    val w = this.width
    val h = this.height
    val changeW: Int
    val changeH: Int
    if (w >= h) {
        val gap = 1.0f * h * maxSize / w
        changeW = maxSize
        changeH = gap.roundToInt()/2*2
    } else {
        val gap = 1.0f * w * maxSize / h
        changeW = gap.roundToInt()/2*2
        changeH = maxSize
    }
    return Bitmap.createScaledBitmap(this,changeW,changeH,true)
}

/**
 * Landscape uses maxWidth and a proportional height without checking maxHeight. Portrait uses
 * maxHeight. A square takes the smaller limit for both sides.
 */
fun Bitmap.toTargetWidthAndHeightBitmap(maxWidth:Int,maxHeight:Int): Bitmap {
    val w = this.width
    val h = this.height
    var outW = maxWidth.toFloat()
    var outH = maxHeight.toFloat()
    if (w > h) {
        outH = 1f * h / w * outW
    } else if (w == h) {
        outW = min(maxWidth, maxHeight).toFloat()
        outH = outW
    } else {
        outW = 1f * w / h * outH
    }
    val maxOut = Bitmap.createScaledBitmap(this, outW.toInt(), outH.toInt(), true)
    return maxOut
}

fun Bitmap.toTargetWidthHeightBitmap(maxWidth:Int,maxHeight:Int): Bitmap {
    val w = width
    val h = height
    // Dividing each side by its own ratio sets width and height to maxWidth and maxHeight
    // separately, up to float truncation.
    val scaleW = 1f*w/maxWidth
    val scaleH = 1f*h/maxHeight
    //将要宽或高缩小到maxWidth或maxHeight的比例
    val out = Bitmap.createScaledBitmap(this, (w / scaleW).toInt(), (h / scaleH).toInt(), true)
    return out
}

fun Bitmap.drawWithGravity(targetWidth: Int, targetHeight: Int, gravity: VideoGravity,draw: ((Canvas) -> Unit)?): Bitmap {
    val bm = this
    val width = bm.width
    val height = bm.height
    val createBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(createBitmap)
    // The callback paints before the image, so anything it draws lies underneath.
    draw?.invoke(canvas)

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val targetRatio = targetWidth * 1f / targetHeight //宽高比
    val inputRatio = width * 1f / height
    // An input at least as wide as the target ratio is fitted by width, otherwise by height.
    // Fitting 1920×1080 into 1080×1920 scales by 0.5625 to 1080×607.5, centered at y 656.25.
    val actualScale = if (targetRatio<=inputRatio) {
        // 以输入图片宽为基准，把宽缩放到targetWidth
        targetWidth*1f/width
    } else {
        // 以输入图片高为基准，把高缩放到targetHeight
        targetHeight*1f/height
    }
    val actualWidth = width * actualScale//缩放后的实际宽
    val actualHeight = height * actualScale
    val gravityX = (targetWidth - actualWidth) / 2
    val gravityY = (targetHeight - actualHeight) / 2

    val (oX,oY) = when (gravity) {
        VideoGravity.BOTTOM -> gravityX to (targetHeight - actualHeight)//底部，左右居中
        VideoGravity.END -> (targetWidth - actualWidth) to gravityY//右侧，上下居中
        VideoGravity.START -> 0f to gravityY//左侧，上下居中
        VideoGravity.TOP -> gravityX to 0f//顶部，左右居中
        else -> gravityX to gravityY//居中
    }

    val destRect = RectF(oX, oY, oX + actualWidth, oY + actualHeight)

    canvas.drawBitmap(
        bm,
        Rect(0, 0, width, height),
        destRect,
        paint
    )
    // The receiver is recycled here, so callers must not use it afterwards.
    bm.recycle()
    return createBitmap
}

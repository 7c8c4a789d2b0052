/*
 * Redraws the image at backgroundPath onto a same-sized ARGB_8888 bitmap, shifted vertically by
 * the view model's cropHeight, and saves it as a PNG in the image edit directory. run returns the
 * saved path, or an empty string when decoding, drawing or saving throws.
 */
package app.idphoto

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.BitmapFactory
import app.util2.AppUtils
import app.util2.savePngToDir
import java.io.File

/**
 * 背景合成逻辑
 */
internal class ComposeBackgroundCoroutine(private val backgroundPath: String, private val viewModel: IdDealViewModel, private val activity: Activity) {
    suspend fun run(): String {
        var resultPath = ""
        try {
            // If decodeFile returns null, the call to source.width throws, and the catch below
            // turns that into an empty result.
            val source = BitmapFactory.decodeFile(File(backgroundPath).path)
            val resultBitmap = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
            // The offset is cropHeight minus source height: cropHeight 1000 and height 800 draw
            // at y=200 on an 800-tall canvas.
            Canvas(resultBitmap).drawBitmap(source, 0f, viewModel.cropHeight - source.height.toFloat(), Paint(Paint.ANTI_ALIAS_FLAG))
            resultPath = resultBitmap.savePngToDir(AppUtils.getImageEditDir(activity)).path
        } catch (e: Exception) {
            // ignored
        }
        // Callers must treat an empty string as failure, because the exception is not rethrown.
        return resultPath
    }
}

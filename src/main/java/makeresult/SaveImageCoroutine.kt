/*
 * Saves the bitmap loaded from path as a JPEG in the share directory, copies it into a new
 * MediaStore image entry, triggers a media scan and toasts success.
 */
package makeresult

import app.util2.AppUtils
import android.graphics.Bitmap
import android.content.Context
import android.content.Intent
import app.util2.AppUtils2
import app.util2.ShimmerPlaceholders.runWithTransform
import app.util2.saveJpegToDir
import com.galberio.cylador.video.cutout.R
import media.MediaStoreUtils

class SaveImageCoroutine(
    private val path: String,
    private val context: Context,
    private val viewModel: MakeResultViewModel
) {

    suspend fun invoke() {
        (runWithTransform(path) as Bitmap?)?.let { bitmap ->
            val dir = AppUtils.getShareImageDir(context)
            var result = false
            // If saving the JPEG fails, nothing is counted and no toast shows. savedCount rises as
            // soon as the file exists, which lets the back handler leave without asking.
            bitmap.saveJpegToDir(dir)?.let { file ->
                viewModel.savedCount.incrementAndGet()

                val uri = MediaStoreUtils.createImageUri(context, "", "image/jpeg")
                val os = context.contentResolver.openOutputStream(uri)
                // With no output stream the copy is skipped, yet the scan broadcast and the toast
                // still happen.
                if (os != null) {
                    file.inputStream().use { it.copyTo(os) }
                }
                os?.close()
                // 通知图库更新
                val scannerIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
                    data = uri
                }
                context.sendBroadcast(scannerIntent)

                result = true
            }
            if (result) {
                AppUtils2.showToastRes(R.string.common_save_success)
            }
        }
    }

}

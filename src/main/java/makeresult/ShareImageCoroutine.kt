/*
 * Writes the bitmap loaded from path to the share directory as a JPEG and opens a system chooser
 * to send it with ACTION_SEND.
 */
package makeresult

import app.util2.AppUtils
import android.graphics.Bitmap
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import app.util2.AppUtils2
import app.util2.ShimmerPlaceholders.runWithTransform
import app.util2.saveJpegToDir
import com.galberio.cylador.video.cutout.R

class ShareImageCoroutine(
    private val path: String,
    private val context: Context
) {

    suspend fun invoke() {
        (runWithTransform(path) as Bitmap?)?.let { bitmap ->
            val dir = AppUtils.getShareImageDir(context)
            // A failed save ends the call without showing the chooser.
            val file = bitmap.saveJpegToDir(dir) ?: return
            // From API 24 a FileProvider content URI is used, whose authority packageName plus
            // .fileProvider must match a declared provider; older versions use a plain file URI.
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(
                    context,
                    context.packageName + ".fileProvider",
                    file
                )
            } else {
                Uri.fromFile(file)
            }

            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "image/*"
                putExtra(Intent.EXTRA_STREAM, uri)
            }
            context.startActivity(
                Intent.createChooser(
                    intent,
                    AppUtils2.getStringById(R.string.common_share)
                )
            )
        }
    }

}

package makeresult

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import app.file.FileUtils
import app.util2.AppUtils2
import app.util2.runWithTransform
import app.util2.saveJpegToDir
import com.galberio.cylador.video.cutout.R

class ShareImageCoroutine(
    private val path: String,
    private val context: Context
) {

    suspend fun invoke() {
        runWithTransform(path)?.let { bitmap ->
            val dir = FileUtils.getShareImageDir(context)
            // If the JPEG cannot be written, no chooser is shown.
            val file = saveJpegToDir(bitmap, dir) ?: return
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

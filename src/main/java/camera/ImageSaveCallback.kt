package camera

import android.annotation.SuppressLint
import android.net.Uri
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import com.pelvivel.app.cylador.CylaDorApp
import app.storage.ContentUriResolver
import media.MediaScanner
import java.io.File

class ImageSaveCallback(
    private val owner: CameraFragment,
    private val outputFile: File
) : ImageCapture.OnImageSavedCallback {

    override fun onError(exc: ImageCaptureException) {
        // A null message skips the callback, but the capture button is still re-enabled.
        exc.message?.let { owner.callback?.onPathSelected(it) }
        owner.mBinding.divider.isEnabled = true
    }

    @SuppressLint("RestrictedApi")
    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
        // Falls back to the output file's URI when CameraX reports no saved URI.
        val savedUri = output.savedUri ?: Uri.fromFile(outputFile)
        val realPath = ContentUriResolver.resolvePath(CylaDorApp.getInstance(), savedUri)
        MediaScanner.scanFile(CylaDorApp.getInstance(), realPath)
        owner.callback?.onUriSelected(savedUri)
        owner.mBinding.root.post(androidx.activity.c_2(owner))
    }
}

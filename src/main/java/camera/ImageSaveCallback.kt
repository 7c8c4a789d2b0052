package camera

import android.annotation.SuppressLint
import android.net.Uri
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import com.pelvivel.app.cylador.CylaDorApp
import app.storage.ContentUriResolver
import media.MediaScanner
import kotlinx.coroutines.runBlocking
import java.io.File

class ImageSaveCallback(
    private val owner: CameraFragment,
    private val outputFile: File
) : ImageCapture.OnImageSavedCallback {

    override fun onError(exc: ImageCaptureException) {
        // Runs on the capture executor; the callback (it shows a toast) and the button go to the
        // main thread. A null message skips the callback, but the button is still re-enabled.
        owner.mBinding.root.post {
            exc.message?.let { owner.callback?.onPathSelected(it) }
            owner.mBinding.divider.isEnabled = true
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
        // Falls back to the output file's URI when CameraX reports no saved URI.
        val savedUri = output.savedUri ?: Uri.fromFile(outputFile)
        // Runs on the capture executor, so waiting for the path here keeps the scan and the
        // callback in order without blocking the main thread.
        val realPath = runBlocking { ContentUriResolver.resolvePath(CylaDorApp.getInstance(), savedUri) }
        MediaScanner.scanFile(CylaDorApp.getInstance(), realPath)
        owner.callback?.onUriSelected(savedUri)
        // The capture button, disabled while the picture is taken, is enabled again on the main
        // thread.
        owner.mBinding.root.post { owner.mBinding.divider.isEnabled = true }
    }
}

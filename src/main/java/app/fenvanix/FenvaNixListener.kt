/*
 * Routes camera-fragment capture events back into the activity. Chosen images and resolved URIs go
 * to FenvaNixActivity.processPhoto with request code 2001, and failures show the camera-fail
 * toast. The capture click finishes the activity, and a ready preview opens the image picker.
 */
package app.fenvanix

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import app.storage.ContentUriResolver
import app.media.ImagePathStore
import app.util2.showToast
import camera.CameraFragment
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.FaceImage
import com.pelvivel.app.cylador.ui.fenvanix.FenvaNixActivity
import kotlinx.coroutines.launch

class FenvaNixListener(
    private val activity: FenvaNixActivity,
) : CameraFragment.CaptureListener {
    override fun onImageSelected(bean: FaceImage) {
        FenvaNixActivity.processPhoto(activity, bean.imageUrl, 2001)
    }

    override fun onUriSelected(fileUri: Uri) {
        // Runs in lifecycleScope, so the work is cancelled once the activity is destroyed.
        activity.lifecycleScope.launch {
            try {
                // The resolved path is stored before processing; a null path skips both steps.
                ContentUriResolver.resolvePath(activity, fileUri)?.let {
                    ImagePathStore.store(activity, it)
                    FenvaNixActivity.processPhoto(activity, it, 2001)
                } ?: this::class.java.simpleName // no path resolved: nothing is processed
            } catch (e: Exception) {
                // Any exception from resolving, storing or processing ends in the same toast.
                showToast(activity, R.string.camera_fail)
            }
        }
    }

    override fun onPathSelected(msg: String) {
        showToast(activity, R.string.camera_fail)
    }

    override fun onCaptureClicked() {
        activity.finish()
    }

    override fun onPreviewReady() {
        activity.pickImage()
    }
}

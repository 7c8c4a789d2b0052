/*
 * Works like CameraHideCallback, except that it leaves the camera child visible. Chosen images and
 * Uris go straight to ImageSelectorDialog.handlePath, and failures show the camera_fail toast.
 * Capture clicks dismiss the dialog, and preview-ready opens the gallery picker.
 * ImageSelectorDialog attaches it only to the camera it creates in onViewCreated.
 */
package app.dialog

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import app.storage.ContentUriResolver
import app.util2.showToast
import camera.CameraFragment
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.FaceImage
import kotlinx.coroutines.launch

class ImageSelectorCallback(private val fragment: ImageSelectorDialog) :
    CameraFragment.CaptureListener {
    override fun onImageSelected(bean: FaceImage) {
        // 选择了图片
        ImageSelectorDialog.handlePath(fragment, bean.imageUrl)
    }

    override fun onUriSelected(fileUri: Uri) {
        // 选择了Uri
        fragment.lifecycleScope.launch {
            try {
                val imagePath = ContentUriResolver.resolvePath(CylaDorApp.getInstance(), fileUri)
                // A null path throws here and ends in the catch below, which shows the same toast.
                ImageSelectorDialog.handlePath(fragment, imagePath!!)
            } catch (e: Exception) {
                CylaDorApp.getInstance()
                    .showToast(R.string.camera_fail)
            }
        }
    }

    override fun onPathSelected(msg: String) {
        CylaDorApp.getInstance()
            .showToast(R.string.camera_fail)
    }

    override fun onCaptureClicked() {
        fragment.dismissAllowingStateLoss()
    }

    override fun onPreviewReady() {
        fragment.apply {
            openPicker()
        }
    }
}

/*
 * Passes CameraFragment capture events on to ImageSelectorDialog. When an image or a resolved Uri
 * reaches handlePath, it also hides the dialog's camera child, so the preview or result underneath
 * can be seen. A failed Uri resolution or any path-selected message shows the camera_fail toast. A
 * capture click dismisses the whole dialog, and preview-ready opens the gallery picker.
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

class CameraHideCallback(private val fragment: ImageSelectorDialog) :
    CameraFragment.CaptureListener {
    override fun onImageSelected(bean: FaceImage) {
        // 选择了图片
        ImageSelectorDialog.handlePath(fragment, bean.imageUrl)
        val caf = fragment.cameraFragment ?: return
        fragment.childFragmentManager
            .beginTransaction()
            .hide(caf)
            .commitAllowingStateLoss()
    }

    override fun onUriSelected(fileUri: Uri) {
        // 选择了Uri
        fragment.lifecycleScope.launch {
            try {
                val imagePath = ContentUriResolver.resolvePath(CylaDorApp.getInstance(), fileUri)
                // The !! turns a null resolved path into an exception. That exception reaches the
                // catch below, which shows the toast, and the camera is not hidden in that case.
                ImageSelectorDialog.handlePath(fragment, imagePath!!)
                val caf = fragment.cameraFragment ?: return@launch
                fragment.childFragmentManager
                    .beginTransaction()
                    .hide(caf)
                    .commitAllowingStateLoss()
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

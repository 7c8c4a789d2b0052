package paint

import androidx.lifecycle.lifecycleScope
import app.imageupload.CutoutBitmapLoader
import app.util2.showToast
import com.pelvivel.app.cylador.ui.inpaint.PhotoInPaintActivity
import kotlinx.coroutines.launch

/**
 * Runs once the brush view is laid out: the picture is fitted to the view's size (viewWidth x
 * viewHeight) and shown with the painted mask over it. Each finished stroke sends the picture and
 * the mask to be erased, under the loading dialog; the erased picture joins the history
 * (processPath), a refusal is shown as a toast.
 */
class InitialSetupRunnable(private val activity: PhotoInPaintActivity) : Runnable {
    override fun run() {
        val view = activity.binding.drawZoomImageView
        activity.viewWidth = view.width
        activity.viewHeight = view.height
        view.maskOverlay = true
        view.setRadius(activity.binding.paintWidthProgress.progress)
        view.setFingerListener {
            // A zoom or move leaves no stroke, and nothing is sent.
            if (view.drawIndex > 0) {
                activity.loadingDialog.show(activity.supportFragmentManager, "loading")
                activity.viewModel.upload(view.imageBitmap, view.maskBitmap).observe(activity) { result ->
                    activity.loadingDialog.dismissAllowingStateLoss()
                    result.onSuccess(activity::processPath)
                        .onFailure { showToast(activity, it.message ?: "") }
                }
            }
        }
        activity.lifecycleScope.launch { CutoutBitmapLoader(activity.imagePath, activity).load() }
    }
}

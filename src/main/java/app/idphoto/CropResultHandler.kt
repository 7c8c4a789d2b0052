package app.idphoto

import androidx.lifecycle.lifecycleScope
import app.dialog2.FaceNotDetectDialog
import app.dialog2.FaceNotDetectListener
import app.util2.show
import app.segment2.Face
import com.pelvivel.app.cylador.ui.idphoto.IdDealActivity
import kotlinx.coroutines.launch

class CropResultHandler(
    private val activity: IdDealActivity
) : (Result<Pair<Face, String>>) -> Unit {

    override fun invoke(result: Result<Pair<Face, String>>) {
        // The loading dialog is closed on both success and failure.
        activity.loadingDialog?.dismiss()
        result.onSuccess {
            activity.lifecycleScope.launch {
                FaceCropCoroutine(it, activity).run()
            }
        }
        result.onFailure {
            // When no face is found, a dialog replaces the crop flow; its dismiss listener does
            // nothing.
            // Inside apply, `activity` would be the dialog's own host lookup.
            val host = activity
            FaceNotDetectDialog.newInstance("passport_make", 0).apply {
                setDismissListener(EmptyAction(host))
                setListener(object : FaceNotDetectListener {
                    // Retry: the picker opens again on the last used source.
                    override fun onFinished() {
                        host.binding.frameLayout.show()
                        host.startDetect(host.selectedType)
                    }
                })
                show(host.supportFragmentManager, "no_face")
            }
        }
    }
}

package app.idphoto

import androidx.lifecycle.lifecycleScope
import app.callback.NoFaceDialogCallback
import app.dialog2.FaceNotDetectDialog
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
            FaceNotDetectDialog.newInstance("passport_make", 0).apply {
                setDismissListener(EmptyAction(activity))
                setPositiveListener(NoFacePositiveAction(activity))
                show(activity.supportFragmentManager, "no_face")
                setCancelListener(NoFaceDialogCallback(this, activity))
            }
        }
    }
}

package app.videopreview

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.widget.ProgressDialogFragment

/**
 * Loading dialog and failure toasts of the share flows on the result screen.
 */
object ErrorHandler {

    fun showLoading(activity: FragmentActivity) {
        ProgressDialogFragment.ProgressDialogManager.showProgress(activity.supportFragmentManager)
    }

    fun hideLoading(activity: FragmentActivity) {
        ProgressDialogFragment.ProgressDialogManager.dismissCurrent()
    }

    fun showFailureToast(activity: FragmentActivity) {
        activity.showToast(R.string.share_fail)
    }

    fun showCanceledToast(activity: FragmentActivity, @StringRes message: Int) {
        activity.showToast(message)
    }
}

package makeresult

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import app.util2.setLastClickTime
import com.pelvivel.app.cylador.ui.result.MakeResultActivity
import config.PermissionConfig
import permission.PermissionRequester

/**
 * Save button of the result screen: asks for the storage permissions (with the settings dialog of
 * StoragePermissionRequester when they are permanently denied) and saves the picture once they are
 * all granted (SaveImageAction).
 */
class SaveImageClickListener(
    private val view: View,
    private val delayMillis: Long,
    private val activity: MakeResultActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Checkable views skip the interval check. Other views need more than delayMillis since
        // their last accepted click.
        if (currentTimeMillis - view.lastClickTime > delayMillis || view is Checkable) {
            view.setLastClickTime(currentTimeMillis)
            PermissionRequester(activity).permissions(*PermissionConfig.storagePermissions.toTypedArray()).apply {
                rationaleCallback = StoragePermissionRequester(activity)
            }.request(PermissionResultCallback(activity, SaveImageAction(activity)))
        }
    }
}

/*
 * Debounced click listener that shares the compare photo by launching ShareImageCoroutine in the
 * view model's scope.
 */
package makeresult

import android.view.View
import android.widget.Checkable
import androidx.lifecycle.viewModelScope
import com.pelvivel.app.cylador.ui.result.MakeResultActivity
import app.util2.lastClickTime
import app.util2.setLastClickTime
import kotlinx.coroutines.launch

class ShareImageClickListener(
    private val view: View,
    private val minIntervalMillis: Long,
    private val activity: MakeResultActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Passes when more than minIntervalMillis has gone since the last accepted click on view,
        // and always for Checkable views. With 500 ms and a last click at 1000, a click at 1400 is
        // dropped and one at 1600 runs.
        if (currentTimeMillis - view.lastClickTime() > minIntervalMillis || view is Checkable) {
            view.setLastClickTime(currentTimeMillis)

            val state = MakeResultActivity.INITIAL_STATE
            val viewModel = activity.viewModel
            // Empty when the screen got no compare photo.
            val path = activity.comparePhotoUrlExtra
            viewModel.viewModelScope.launch {
                ShareImageCoroutine(
                    path = path,
                    context = activity
                ).invoke()
            }
        }
    }


}

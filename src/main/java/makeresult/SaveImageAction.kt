package makeresult

import androidx.lifecycle.viewModelScope
import com.pelvivel.app.cylador.ui.result.MakeResultActivity
import kotlinx.coroutines.launch

/**
 * 保存图片动作处理
 */
class SaveImageAction(private val activity: MakeResultActivity) : () -> Unit {

    override fun invoke() {
        val state = MakeResultActivity.INITIAL_STATE
        val viewModel = activity.viewModel
        // The path is read once here (empty when the screen got none), so later changes do not
        // affect this save.
        val path = activity.comparePhotoUrlExtra
        // Tied to viewModelScope, so the save is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch {
            SaveImageCoroutine(
                path = path,
                context = activity,
                viewModel = viewModel
            ).invoke()
        }
    }

}

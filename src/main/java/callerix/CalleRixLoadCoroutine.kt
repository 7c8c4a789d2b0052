/*
 * Registers a CalleRixListCallback as the view model's success handler, so a loaded list refills
 * the home activity's adapter.
 */
package callerix

import viewmodel.CallbackHolder
import com.pelvivel.app.cylador.ui.callerix.CalleRixHomeActivity
import kotlinx.coroutines.CoroutineScope

class CalleRixLoadCoroutine(
    private val viewModel: CallbackHolder<List<*>>,
    private val activity: CalleRixHomeActivity
) {

    operator fun invoke(scope: CoroutineScope) {
        val callback = CalleRixListCallback(activity)
        viewModel.onSuccess(callback)
    }
}

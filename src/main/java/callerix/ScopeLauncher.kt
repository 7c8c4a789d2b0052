/*
 * Launches a coroutine in the given scope for each value received, handing that value and the view
 * model to ResultDeliverer.deliver.
 */
package callerix

import viewmodel.CallbackHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScopeLauncher(
    private val scope: CoroutineScope,
    private val viewModel: CallbackHolder<*>
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        scope.launch { ResultDeliverer(viewModel, value).deliver() }
    }
}

package app.member

import billing.Sku
import com.pelvivel.app.cylador.ui.member.MemberActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import livedata.dispatchRequestStates
import viewmodel.CallbackHolder

/**
 * Collects the pay-result events of [channel]: a result goes to VipOpenResultHandler, an error to
 * VipOpenFailHandler. A null [holder] gets a new one.
 */
class PayResultCollector(
    private val channel: ReceiveChannel<Any>,
    private val holder: CallbackHolder<Pair<Sku, Boolean>>?,
    private val activity: MemberActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val callbacks = holder ?: CallbackHolder()
        callbacks.onSuccess(VipOpenResultHandler(activity))
        callbacks.onError(VipOpenFailHandler(activity))
        dispatchRequestStates(channel, callbacks)
    }
}

package app.member

import billing.Sku
import com.pelvivel.app.cylador.ui.member.MemberActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import livedata.dispatchRequestStates
import viewmodel.CallbackHolder

/**
 * Collects the member-details request events of [channel]: progress dialog on start, the member
 * fragment chosen on success, dialog dismissed on finish (see MemberSetupCoroutine). A null
 * [holder] gets a new one.
 */
class MemberDetailsCollector(
    private val channel: ReceiveChannel<Any>,
    private val holder: CallbackHolder<List<Pair<*, Sku>>>?,
    private val activity: MemberActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val callbacks = holder ?: CallbackHolder()
        MemberSetupCoroutine(callbacks, activity).invoke()
        dispatchRequestStates(channel, callbacks)
    }
}

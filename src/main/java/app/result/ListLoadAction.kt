/*
 * Fetches the subscription records on the IO dispatcher and wraps them with asResult. Each
 * resulting Result2 is written into the view model's listState through ListStateCollector.
 */
package app.result

import alipay.sign.PayManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import od.SubscriptionRecord

class ListLoadAction internal constructor(private val viewModel: SubscriptionViewModel) {
    internal suspend fun run() {
        flow {
            // A null list (request failed) is shown as an empty list.
            emit(PayManager.fetchSubscribeRecord() ?: emptyList())
        }
            .asResult()
            .flowOn(Dispatchers.IO)
            .collect(ListStateCollector(viewModel))
    }

    /**
     * Each value the flow emits replaces listState. Because flowOn only moves the upstream, this
     * runs on the collector's own context.
     */
    internal class ListStateCollector(private val viewModel: SubscriptionViewModel) : FlowCollector<Result2<List<SubscriptionRecord>>> {
        override suspend fun emit(value: Result2<List<SubscriptionRecord>>) {
            viewModel.listState.value = value
        }
    }
}

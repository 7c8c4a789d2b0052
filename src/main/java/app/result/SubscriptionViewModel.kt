/*
 * Exposes the subscription detail, the record list and a loading flag as LiveData, which start as
 * Empty, Empty and false. Each public method launches in viewModelScope, so its work is cancelled
 * when the view model is cleared. The loads fetch on the IO dispatcher and set state through
 * collectors. cancelSubscribe delegates to CancelSubscribeAction, which toggles loading and calls
 * loadDetail again on code 200.
 */
package app.result

import com.tools.pay.net.Request
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import od.RenewalInfo
import od.SubscriptionRecord

/**
 * 负责管理当前订阅状态与历史订阅记录的 ViewModel。
 */
class SubscriptionViewModel : ViewModel() {
    val detailState = MutableLiveData<Result2<RenewalInfo>>(Result2.Empty)
    val listState = MutableLiveData<Result2<List<SubscriptionRecord>>>(Result2.Empty)
    val loading = MutableLiveData<Boolean>(false)

    fun loadDetail() {
        // Every call launches a new coroutine, so two quick calls run two fetches and whichever
        // finishes last sets detailState.
        viewModelScope.launch {
            flow {
                // With no subscribe info the defaults of RenewalInfo() are shown (as SubInfoLoader does).
                emit(Request.getSubscribeInfo() ?: RenewalInfo())
            }
                .asResult()
                .flowOn(Dispatchers.IO)
                .collect(DetailStateCollector(this@SubscriptionViewModel))
        }
    }

    fun loadList() {
        viewModelScope.launch { ListLoadAction(this@SubscriptionViewModel).run() }
    }

    /** Cancels the auto-renewal (see CancelSubscribeAction); the detail reloads on success. */
    fun cancelSubscribe() {
        viewModelScope.launch { CancelSubscribeAction(this@SubscriptionViewModel).run() }
    }

    /**
     * Plays the same role for detailState as ListStateCollector does for listState.
     */
    internal class DetailStateCollector(private val viewModel: SubscriptionViewModel) : FlowCollector<Result2<RenewalInfo>> {
        override suspend fun emit(value: Result2<RenewalInfo>) {
            viewModel.detailState.value = value
        }
    }
}

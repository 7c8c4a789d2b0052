package app.dorlebex.live

import androidx.lifecycle.LiveDataScope
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

/**
 * Retries up to 3 times. A final error is sent as Result.failure.
 */
fun DealFetchBlock(
    viewModel: ImageListViewModel,
    id: Long,
    type: Int
): suspend LiveDataScope<Result<DorleBexBean>>.() -> Unit = {
    flow(DealCollectBlock(viewModel, id, type))
        .retry(3L, DelayBlock)
        .catch(DealErrorBlock(this))
        .collect(DealEmitter(viewModel, this))
}

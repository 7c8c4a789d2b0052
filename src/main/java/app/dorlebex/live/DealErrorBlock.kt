package app.dorlebex.live

import androidx.lifecycle.LiveDataScope
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 异常
 */
fun DealErrorBlock(
    scope: LiveDataScope<Result<DorleBexBean>>
): suspend FlowCollector<DorleBexBean>.(Throwable) -> Unit = { ex ->
    scope.emit(Result.failure(ex))
}

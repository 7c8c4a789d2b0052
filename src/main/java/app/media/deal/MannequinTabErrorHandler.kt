/*
 * Catch handler that emits a flow error, unchanged, to the tab LiveData scope as a failure Result
 * so observers receive it.
 */
package app.media.deal

import androidx.lifecycle.LiveDataScope
import com.pelvivel.app.cylador.data.bean.MannequinTab
import kotlinx.coroutines.flow.FlowCollector

/**
 * 捕获异常
 */
class MannequinTabErrorHandler(
    private val scope: LiveDataScope<Result<List<MannequinTab>>>
) : suspend (FlowCollector<*>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
        scope.emit(Result.failure(error))
    }

}

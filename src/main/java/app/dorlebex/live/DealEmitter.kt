/*
 * Stores each collected DorleBexBean on the view model, then forwards it to the LiveData scope
 * wrapped in Result.success.
 */
package app.dorlebex.live

import androidx.lifecycle.LiveDataScope
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理数据
 */
class DealEmitter(
    private val viewModel: ImageListViewModel,
    private val scope: LiveDataScope<Result<DorleBexBean>>,
) : FlowCollector<DorleBexBean> {
    override suspend fun emit(value: DorleBexBean) {
        // Assigned before emitting, so the view model already holds the value when the scope
        // receives it.
        viewModel.dorleBex = value
        scope.emit(Result.success(value))
    }
}

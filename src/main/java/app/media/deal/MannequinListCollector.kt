/*
 * Flow collector that wraps each response's result in a successful Result and emits it to the
 * LiveData scope.
 */
package app.media.deal

import androidx.lifecycle.LiveDataScope
import com.pelvivel.app.cylador.data.bean.MannequinBean
import com.pelvivel.app.cylador.data.bean.ResponseBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集结果并使结果生效
 */
class MannequinListCollector(private val scope: LiveDataScope<Result<List<MannequinBean>>>) :
    FlowCollector<ResponseBean<*>> {

    override suspend fun emit(bean: ResponseBean<*>) {
        // At runtime only the List type is checked here; the erased element type is not.
        @Suppress("UNCHECKED_CAST")
        scope.emit(Result.success(bean.result as List<MannequinBean>))
    }

}

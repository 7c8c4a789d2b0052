/*
 * Loads one page of deal images from the view model's repository as a flow and turns each response
 * into a Result emitted into a LiveData scope. The flow is retried before any error reaches catch,
 * which emits it as a failure. Each response's result is cast to a list of DorleBexBean and
 * emitted as a success.
 */
package app.media.deal

import androidx.lifecycle.LiveDataScope
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.data.bean.ResponseBean
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.retry

class DealDataFetcher(
    private val viewModel: SegmentViewModel,
    private val tagId: Long,
    private val sourceId: Long,
    private val pageIndex: Int,
    private val pageSize: Int,
    private val functionType: Int
) {
    suspend fun fetch(scope: LiveDataScope<Result<List<DorleBexBean>>>) {
        val flow = viewModel.repository.getDealImages(tagId, sourceId, pageIndex, pageSize, functionType)
        // The predicate always returns true, so up to three retries are made, each after a 200 ms
        // pause. That gives at most four attempts before catch turns the last error into
        // Result.failure.
        flow.retry(3L) {
            delay(200L)
            true
        }.catch {
            // catch handles only errors from the upstream flow, so an exception thrown inside
            // ResponseCollector.emit is not turned into a failure here.
            scope.emit(Result.failure(it))
        }.collect(ResponseCollector(scope))
    }

    private class ResponseCollector(
        private val scope: LiveDataScope<Result<List<DorleBexBean>>>
    ) : FlowCollector<ResponseBean<*>> {
        override suspend fun emit(value: ResponseBean<*>) {
            // Only the List type is checked at run time; the element type is erased, so a wrong
            // element type only shows up where the items are read.
            @Suppress("UNCHECKED_CAST")
            scope.emit(Result.success(value.result as List<DorleBexBean>))
        }
    }

}

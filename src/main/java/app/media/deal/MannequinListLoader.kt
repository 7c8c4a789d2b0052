package app.media.deal

import androidx.lifecycle.LiveDataScope
import com.pelvivel.app.cylador.data.bean.MannequinBean
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.retry

/**
 * 加载模卡列表
 */
class MannequinListLoader(
    private val viewModel: SegmentViewModel,
    private val category: Long,
    private val pageSize: Int,
    private val pageIndex: Int
) : suspend (LiveDataScope<Result<List<MannequinBean>>>) -> Unit {

    /**
     * Upstream errors are retried first; only an error still thrown after the retries becomes one
     * failure Result in catch.
     */
    @Suppress("EXPERIMENTAL_API_USAGE")
    override suspend fun invoke(scope: LiveDataScope<Result<List<MannequinBean>>>) {
        // The request is cold, so each retry starts it again with the same category, page size
        // and page index.
        viewModel.repository.getMannequinList(category, pageSize, pageIndex)
            .retry(3, MannequinListDelay())
            .catch(MannequinListErrorHandler(scope))
            .collect(MannequinListCollector(scope))
    }

}

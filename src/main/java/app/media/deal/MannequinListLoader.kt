package app.media.deal

import androidx.lifecycle.LiveDataScope
import com.pelvivel.app.cylador.data.bean.MannequinBean
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.retry

/**
 * 加载模卡列表
 */
class MannequinListLoader(
    private val repository: SegmentViewModel,
    private val timestamp: Long,
    private val pageSize: Int,
    private val pageIndex: Int
) : suspend (LiveDataScope<Result<List<MannequinBean>>>) -> Unit {

    /**
     * Upstream errors become one failure Result in catch before retry sees them; retry re-runs
     * only for errors thrown after that point.
     */
    @Suppress("EXPERIMENTAL_API_USAGE")
    override suspend fun invoke(scope: LiveDataScope<Result<List<MannequinBean>>>) {
        // The request is cold, so each retry starts it again with the same timestamp, page size
        // and page index.
        repository.repository.getMannequinList(timestamp, pageSize, pageIndex)
            .catch(MannequinListErrorHandler(scope))
            .retry(3, MannequinListDelay())
            .collect(MannequinListCollector(scope))
    }

}

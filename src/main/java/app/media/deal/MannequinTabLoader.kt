package app.media.deal

import androidx.lifecycle.LiveDataScope
import com.pelvivel.app.cylador.data.bean.MannequinTab
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.retry

/**
 * 加载模卡tab
 */
class MannequinTabLoader(private val viewModel: SegmentViewModel, private val mode: Int) :
    suspend (LiveDataScope<Result<List<MannequinTab>>>) -> Unit {
    /**
     * The retry re-requests the same mode; catch sees only errors that get past the retries.
     */
    @Suppress("EXPERIMENTAL_API_USAGE")
    override suspend fun invoke(scope: LiveDataScope<Result<List<MannequinTab>>>) {
        viewModel.repository.getMannequinTab(mode)
            .retry(3, MannequinTabDelay())
            .catch(MannequinTabErrorHandler(scope))
            .collect(MannequinTabCollector(scope))
    }

}

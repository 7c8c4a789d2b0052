package app.dorlebex.live

import com.pelvivel.app.cylador.data.bean.DorleBexBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取数据流
 */
fun DealCollectBlock(
    viewModel: ImageListViewModel,
    id: Long,
    type: Int
): suspend FlowCollector<DorleBexBean>.() -> Unit = {
    emit(viewModel.repository.dorleBex(id, type))
}

/*
 * Flow body that looks up one resource by id in the database and emits it once.
 */
package app.media.deal

import com.pelvivel.app.cylador.data.bean.ResourceBean
import com.pelvivel.app.cylador.data.db.DB
import kotlinx.coroutines.flow.FlowCollector

/**
 * 从数据库获取资源，为空时抛出异常
 */
class ResourceBeanLoader(private val resourceId: String) : suspend (FlowCollector<ResourceBean>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<ResourceBean>) {
        val resourceBean = DB.EMPTY.let {
            return@let DB.getInstance().resourceDao().queryById(resourceId)
        }
        // A null row throws instead of completing the flow empty, so the error reaches any
        // downstream catch or retry.
        resourceBean?.apply { collector.emit(this) } ?: throw Exception("resource bean is null!")
    }

}

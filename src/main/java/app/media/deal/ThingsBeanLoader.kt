/*
 * Flow body that looks up one ThingsBean by id in the database and emits it once.
 */
package app.media.deal

import com.pelvivel.app.cylador.data.bean.ThingsBean
import com.pelvivel.app.cylador.data.db.DB
import kotlinx.coroutines.flow.FlowCollector

/**
 * 从数据库获取ThingsBean，为空时抛出异常
 */
class ThingsBeanLoader(private val thingsId: String) : suspend (FlowCollector<ThingsBean>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<ThingsBean>) {
        val thingsBean = DB.EMPTY.let {
            return@let DB.getInstance().thingsDao().queryById(thingsId)
        }
        // A null row throws instead of completing the flow empty, so the error reaches any
        // downstream catch or retry.
        thingsBean?.apply { collector.emit(this) } ?: throw Exception("things bean is null!")
    }

}

/*
 * Joins the makes listed by BackendMakeList with task rows loaded by uuid from TaskManager's dao,
 * and returns copies that carry each task's state. buildMakes() calls loadStickers() and then
 * lists the makes again to do the join.
 */
package app.sticker.task

import androidx.work.WorkManager
import app.cutout.remote.BackendMakeList
import app.task2.TaskManager
import app.task2.TaskParams
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.BackendMake

object MakeListLoader {
    val store = BackendMakeList()

    private val workManager = WorkManager.getInstance(CylaDorApp.instance)

    fun buildMakes(): List<BackendMake> {
        val list = loadStickers()
        val makes = store.listBackendMakes()

        val paramsById = list.associateBy(TaskParams::id)
        // Makes with no task row are dropped here, which keeps the !! below from throwing.
        return makes.filter {
            paramsById.containsKey(it.id)
        }.map { bean ->
            BackendMake(
                bean.uuid,
                bean.content,
                paramsById[bean.id]!!.state,
                0,
                bean.extension
            )
        }
    }

    fun loadStickers(): List<TaskParams> {
        val makes = store.listBackendMakes()
        val uuidList = makes.map {
            it.uuid
        }
        // With no makes, the dao is never queried.
        if (uuidList.isEmpty()) return emptyList()
        return TaskManager.instance.dao.loadByIds(uuidList.map {
            it.toString()
        })
    }
}

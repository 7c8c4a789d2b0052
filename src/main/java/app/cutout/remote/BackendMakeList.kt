/*
 * Lists the subdirectories of a backend_make folder in the app's files directory, oldest first, as
 * beans whose content file exists.
 */
package app.cutout.remote

import app.alarm.AlarmScheduler
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.BackendMakeBean
import java.io.File

class BackendMakeList : AlarmScheduler(2) {
    val backendDir: File
    /**
     * maxDepth(1) still yields backendDir itself, which the path check drops, so a missing folder
     * gives an empty list.
     */
    fun listBackendMakes(): List<BackendMakeBean> = backendDir.walk()
            .maxDepth(1)
            .filter { it.isDirectory && it.path != backendDir.path }
            .sortedWith(LastModifiedComparator())
            .map { BackendMakeBean(backendDir, it.name) }
            .filter(ContentExistsFilter)
            .toList()

    init {
        val context = CylaDorApp.getInstance()
        val file = File(context.getFilesDir(), "backend_make")
        this.backendDir = file
    }
}

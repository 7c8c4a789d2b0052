package app.dorlebex.live

import app.cutout.remote.FetchDorleBexDetail
import com.pelvivel.app.cylador.data.bean.DorleBexBean

/**
 * Source of the cutout preview's deal data (the template picture and its layers).
 */
class DorleBexRepository {

    /**
     * Detail of template [id] for [type] (the function type). Failures are thrown as ApiException2.
     */
    suspend fun dorleBex(id: Long, type: Int): DorleBexBean = FetchDorleBexDetail(id, type)() as DorleBexBean
}

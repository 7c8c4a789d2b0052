package app.media

import android.content.Context
import com.pelvivel.app.cylador.data.db.DB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Records a picked picture in the "source" table (ResourceDao.updateSource keeps an existing row).
 */
object ImagePathStore {

    suspend fun store(context: Context, path: String) {
        withContext(Dispatchers.IO) {
            DB.getInstance().resourceDao().updateSource(path, null, null, null, null, null)
        }
    }
}

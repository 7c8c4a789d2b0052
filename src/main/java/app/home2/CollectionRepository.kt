package app.home2

import app.collection.CollectionImage
import com.pelvivel.app.cylador.data.db.DB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Favourite templates, stored in the collection table (DB.collectionDao); every call runs on the
 * IO dispatcher.
 */
class CollectionRepository {

    private val dao get() = DB.instance.collectionDao()

    suspend fun saveImage(image: CollectionImage) = withContext(Dispatchers.IO) {
        dao.insert(image)
    }

    suspend fun deleteImage(image: CollectionImage) = withContext(Dispatchers.IO) {
        dao.delete(image)
    }

    suspend fun findImage(id: String): CollectionImage? = withContext(Dispatchers.IO) {
        dao.findById(id)
    }

    suspend fun getAllImages(): List<CollectionImage>? = withContext(Dispatchers.IO) {
        dao.getAll()
    }
}

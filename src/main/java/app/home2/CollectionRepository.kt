package app.home2

import app.collection.CollectionImage
import com.pelvivel.app.cylador.data.db.DB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Favourite templates, stored in the collection table (DB.collectionDao). The collect buttons of
 * the template screens (app.dorlebex.live.CollectClickListener and its kin) call
 * ImageViewModel.saveImage when a template is collected and deleteImage when it is taken out, so
 * saveImage stores the row and deleteImage removes it. The database allows queries on the main
 * thread, and findImage answers at once, because ImageViewModel.isImageSaved reads the answer
 * before it returns.
 */
class CollectionRepository {

    private val dao get() = DB.instance.collectionDao()

    suspend fun deleteImage(image: CollectionImage) = withContext(Dispatchers.IO) {
        dao.delete(image)
    }

    suspend fun saveImage(image: CollectionImage) = withContext(Dispatchers.IO) {
        dao.insert(image)
    }

    fun findImage(id: String): CollectionImage? = dao.findById(id)

    suspend fun getAllImages(): List<CollectionImage>? = withContext(Dispatchers.IO) {
        dao.getAll()
    }
}

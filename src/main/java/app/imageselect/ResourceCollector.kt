/*
 * Gathers cropped transparent images from the store's resources and things. Each is paired with an
 * empty key, so toImageBean gives it type 1 or 0 by its path. The combined list is returned newest
 * first.
 */
package app.imageselect

import com.pelvivel.app.cylador.data.bean.ImageBean
import java.io.File

class ResourceCollector(private val repository: ImageSelectViewModel) {
    suspend fun collect(): List<ImageBean> {
        val materialPairs = repository.resourceStore.listResources().map { "" to File(it.cropTransparent) }
        val thumbPairs = repository.resourceStore.listThings().map { "" to File(it.cropTransparent) }
        return (materialPairs + thumbPairs).map { repository.toImageBean(it) }.sortedWith(
            DescendingModifyTimeComparator()
        )
    }
}

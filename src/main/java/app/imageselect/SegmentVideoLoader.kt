/*
 * Turns each stored segment into an ImageBean keyed by its video id, so a non-empty id gives type
 * 3. The list is sorted oldest first.
 */
package app.imageselect

import com.pelvivel.app.cylador.data.bean.ImageBean

class SegmentVideoLoader(private val repository: ImageSelectViewModel) {
    fun load(): List<ImageBean> {
        val pairs = repository.resourceStore.listSegments().map { it.videoId to it.transparentWebp }
        return pairs.map { repository.toImageBean(it) }.sortedWith(AscendingModifyTimeComparator())
    }
}

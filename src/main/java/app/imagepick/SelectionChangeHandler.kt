/*
 * Reacts to one item's selection change in a ResourceManagerAdapter list. It updates the
 * fragment's buttons from whether any item is selected. It publishes 3 or 1 as the page's
 * selection flag, depending on whether all items are selected. It then adds the item's URL string
 * to selectedIds, or removes it.
 */
package app.imagepick

import adapter.ResourceManagerAdapter
import com.pelvivel.app.cylador.data.bean.ImageBean

class SelectionChangeHandler(private val owner: ResourceManagerFragment) :
    (Pair<ResourceManagerAdapter, ImageBean>) -> Unit {
    override fun invoke(p1: Pair<ResourceManagerAdapter, ImageBean>) {
        val anySelected = p1.first.items.any { it.isSelect }
        // all on an empty list is true, so an adapter with no items still publishes 3.
        val allSelected = p1.first.items.all { it.isSelect }
        owner.updateButtons(true, anySelected)
        if (allSelected) {
            owner.mediaViewModel.publishProgress(
                owner.position,
                3
            )
        } else {
            owner.mediaViewModel.publishProgress(
                owner.position,
                1
            )
        }
        if (p1.second.isSelect) {
            owner.selectedIds.add(p1.second.url.toString())
        } else {
            // selectedIds holds URL strings, not ids, and removing one that is absent changes
            // nothing.
            owner.selectedIds.remove(p1.second.url.toString())
            if (owner.selectedIds.isNotEmpty() && owner.selectedIds.size > 0) {
                // the rebuilt bean is not used any further
                p1.first.items.firstOrNull { it.url == owner.selectedIds.get(0) }
                    ?.let { ImageBean(id = it.id, imageUrl = it.imageUrl, modifyTime = it.modifyTime) }
            }
        }
    }
}

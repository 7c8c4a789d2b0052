/*
 * Handles a tap on an item of the selector list, passed in as adapter, bean and position. A type 0
 * bean toggles its selection: image mode redraws one row, video mode redraws the whole list. The
 * owner then refreshes its selection state. A type 1 bean also opens the picker dialog, in mode 1
 * for images or 2 for videos. The URLs chosen there go on to the owner's onUrlsSelectionChanged.
 */
package app.imageselect

import adapter.ImageSelectItem
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.ui.main.resource.MainResourceType

class SelectionToggleHandler(val owner: MainResourceDialog2) :
    (Triple<ImageSelectItem, ImageBean, Int>) -> Unit {
    override fun invoke(triple: Triple<ImageSelectItem, ImageBean, Int>) {
        val item = triple.second
        // item type 0: a selectable resource
        if (triple.second.itemType == 0) {
            when (MainResourceDialog2.resourceTypeOf(owner)) {
                MainResourceType.Image -> {
                    triple.second.isSelect = !triple.second.isSelect
                    triple.first.notifyItemChanged(triple.third)
                }

                MainResourceType.Video -> {
                    // only the tapped entry is toggled, then the whole list is redrawn
                    triple.first.items.forEachIndexed { index, it ->
                        if (index == triple.third) {
                            // item is the tapped bean, so the new value comes from item and not
                            // from the list entry; it flips only if the list holds that same bean
                            // at this position.
                            it.isSelect = !item.isSelect
                        }
                    }
                    triple.first.notifyDataSetChanged()
                }

                // Without a resource type nothing is selectable.
                null -> {}
            }
        }
        val position = MainResourceDialog2.DEFAULT_INDEX
        // Runs for every tap, whatever the item type, and always before the type 1 check below.
        owner.refreshSelectionState()
        // item type 1 opens the picker for the current resource type
        if (triple.second.itemType != 1) return
        when (MainResourceDialog2.resourceTypeOf(owner)) {
            MainResourceType.Image -> {
                MainResourceDialog2.showDialog(
                    owner,
                    1,
                    callback = ListChangeForwarder(
                        owner
                    )
                )
            }

            MainResourceType.Video -> {
                MainResourceDialog2.showDialog(
                    owner,
                    2,
                    callback = VideoListChangeForwarder(
                        owner
                    )
                )
            }

            null -> {}
        }
    }
}

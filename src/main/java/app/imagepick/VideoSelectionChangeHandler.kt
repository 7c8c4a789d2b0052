/*
 * Reacts to a selection toggle in the video resource list. It gets the adapter and the toggled
 * bean, stores the fragment's selected count and refreshes its buttons. It publishes progress for
 * the fragment's position with total 3 when every item is selected and 1 otherwise. It then adds
 * or removes the bean's url string in pendingIds.
 */
package app.imagepick

import adapter.ResourceVideoManagerAdapter
import com.pelvivel.app.cylador.data.bean.ImageBean
import java.io.File

internal class VideoSelectionChangeHandler(private val viewModel: ResourceVideoFragment) :
    (Pair<ResourceVideoManagerAdapter, ImageBean>) -> Unit {

    override fun invoke(info: Pair<ResourceVideoManagerAdapter, ImageBean>) {
        viewModel.selectedCount = info.first.items.count {
            it.isSelect
        }
        viewModel.updateButtons(true)
        // all returns true for an empty item list, so an empty adapter also publishes total 3.
        if (info.first.items.all {
                it.isSelect
            }
        ) {
            viewModel.resourceViewModel.publishProgress(
                current = viewModel.position,
                total = 3
            )
        } else {
            viewModel.resourceViewModel.publishProgress(
                current = viewModel.position,
                total = 1
            )
        }
        if (info.second.isSelect) {
            // A null url is stored as the string "null", because toString is called on the
            // nullable value.
            viewModel.pendingIds.add(info.second.url.toString());
        } else {
            viewModel.pendingIds.remove(info.second.url.toString());
            if (viewModel.pendingIds.isNotEmpty() && viewModel.pendingIds.size == 1) {
                val file = File(viewModel.pendingIds[0])
                val data = ImageBean(
                    url = file.path,
                    imageUrl = file.path,
                    modifyTime = file.lastModified()

                )
            }
        }
    }
}

package app.imagepick

import app.util2.AppUtils
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.widget.ProgressDialogFragment
import java.io.File

internal class DeleteSelectedBlock(private val fragment: ResourceVideoFragment) {

    operator fun invoke() {
        // Ids of the selected items are joined with commas, so ids 3 and 7 give "3,7". With no
        // selection the result is an empty string.
        val imageIds = fragment.adapter.items.filter {
            it.isSelect
        }.joinToString(separator = ",", transform = {
            it.id.toString()
        })
        fragment.getVideoViewModel().launchTryBlock(
            liveData = fragment.getVideoViewModel().selectState,
            tryBlock = {
                // Each id names a segment folder under the video segment dir (see
                // ImageListModel.onSelectionDelete); an id without a folder is skipped.
                val videoDir = AppUtils.getVideoSegmentDir(CylaDorApp.getInstance())
                imageIds.split(",").filter { it.isNotEmpty() }.forEach { File(videoDir, it).deleteRecursively() }
            },
        )
        // The progress dialog is dismissed as soon as launchTryBlock returns.
        ProgressDialogFragment.ProgressDialogManager.dismissCurrent()
    }
}

package app.imagepick

import com.pelvivel.app.cylador.widget.ProgressDialogFragment

internal class DeleteSelectedBlock(private val viewModel: ResourceVideoFragment) {

    operator fun invoke() {
        // Ids of the selected items are joined with commas, so ids 3 and 7 give "3,7". With no
        // selection the result is an empty string.
        val imageIds = viewModel.adapter.items.filter {
            it.isSelect
        }.joinToString(separator = ",", transform = {
            it.id.toString()
        })
        viewModel.videoViewModel.launchTryBlock(
            liveData = viewModel.videoViewModel.selectState,
            method = {
                DeleteRequest(
                    imageId = imageIds
                )
            },
        )
        // The progress dialog is dismissed as soon as launchTryBlock returns.
        ProgressDialogFragment.ProgressDialogManager.dismissCurrent()
    }
}

package app.crop2

import com.pelvivel.app.cylador.ui.segment.make.SegMakeActivity

class SingleFaceThenThingsCoroutine(private val activity: SegMakeActivity, private val originPath: String) {
    suspend operator fun invoke() {
        // A null file skips the request entirely and reports a new Exception with no message
        // through handleError.
        this.activity.prepareImageFile(this.originPath)?.let { 
            this.activity.viewModel().singleFaceThenThings(
                file = it, 
                originPath = this.activity.originPathLazy.value as String,
                removeBackground = this.activity.removeBackgroundLazy.value as Boolean
            ).also { 
                this.activity.singleFaceThenThingsLiveData = it
                // observeForever ignores lifecycle, so resultObserver stays attached until
                // removed; the stored field keeps the LiveData reference that removal needs.
                it.observeForever(this.activity.resultObserver)
            }
        }     ?: this.activity.handleError(Exception(), this.activity.errorContext())
    }
}

package app.crop2

import com.pelvivel.app.cylador.ui.segment.make.SegMakeActivity

class SingleFaceLiveDataCoroutine(private val activity: SegMakeActivity, private val originPath: String) {
    suspend operator fun invoke() {
        // A null file skips the request entirely and reports a new Exception with no message
        // through showFailDialog.
        SegMakeActivity.compressImage(this.activity, this.originPath)?.let { 
            it.toString()
            this.activity.viewModel.singleFace(
                file = it, 
                originPath = this.activity.originPath,
                removeBackground = SegMakeActivity.shouldSave(this.activity)
            ).also { 
                this.activity.singleFaceLiveData = it
                // observeForever ignores lifecycle, so singleObserver stays attached until
                // removed; the stored field keeps the LiveData reference that removal needs.
                it.observeForever(this.activity.singleObserver)
            }
        }     ?: this.activity.showFailDialog(Exception(), this.activity.code)
    }
}

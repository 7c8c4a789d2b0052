/*
 * Forwards progress to the activity, updating currentStep and the progress bar only when the value
 * changes.
 */
package app.tellaza

import com.pelvivel.app.cylador.ui.video.make.VideoMakeActivity

class VideoProgressCallback(private val activity: VideoMakeActivity) : (Int) -> Unit {
    override fun invoke(value: Int) {
        if (activity.currentStep != value) {
            activity.currentStep = value
            activity.binding.progressBar.setProgress(value)
        }
    }

}

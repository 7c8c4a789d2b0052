/*
 * Writes each reported progress value straight into the activity's progress bar, without scaling.
 */
package app.translate.make

import com.pelvivel.app.cylador.ui.translate.make.TranMakeActivity

class TranMakeProgressListener(private val activity: TranMakeActivity) : (Int) -> Unit {

    override fun invoke(progress: Int) {
        activity.binding.progressBar.progress = progress
    }
}

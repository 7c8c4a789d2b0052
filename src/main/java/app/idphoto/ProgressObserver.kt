/*
 * Pushes each progress value it receives into the activity's progress bar.
 */
package app.idphoto

import com.pelvivel.app.cylador.ui.idphoto.IdDealActivity

/**
 * 处理进度
 */
class ProgressObserver(
    private val activity: IdDealActivity
) : (Int) -> Unit {

    override fun invoke(it: Int) {
        activity.binding.progressBar.progress = it
    }
}

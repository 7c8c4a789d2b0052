package app.media.deal

import app.util2.hide
import app.util2.show
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

class MakeProgressObserver(private val activity: MediaEditActivity) : Function1<Int?, Unit> {
    override fun invoke(progress: Int?) {
        // Zero ends the back-end run, so tips are refreshed and both counter and animation are
        // hidden. Any other value, null included, shows them and writes it into the counter.
        if (progress == 0) {
            if (activity.viewBinding().lavBackEndMake.isAnimating) {
                activity.viewBinding().lavBackEndMake.cancelAnimation()
            }
            MediaEditActivity.updateBackEndTips(activity)
            activity.viewBinding().tvBackEndCount.hide()
            activity.viewBinding().lavBackEndMake.hide()
        } else {
            if (!activity.viewBinding().lavBackEndMake.isAnimating) {
                activity.viewBinding().lavBackEndMake.playAnimation()
            }
            MediaEditActivity.updateBackEndTips(activity)
            activity.viewBinding().lavBackEndMake.show()
            activity.viewBinding().tvBackEndCount.show()
            activity.viewBinding().flBackEndContent.show()
            activity.viewBinding().ivBackEndReplace.hide()
            activity.updateResolutionButton()
            activity.viewBinding().tvBackEndCount.setText(progress.toString())
        }
    }
}

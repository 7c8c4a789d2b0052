/*
 * Reacts to a back-end making progress count by toggling its animation and count views. Exactly 0
 * stops the animation and hides the count; any other value, null included, plays the animation,
 * shows the content and writes the value as text.
 */
package app.media.deal

import app.util2.hide
import app.util2.show
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

class MakeProgressObserver(private val activity: MediaEditActivity) : Function1<Int?, Unit> {
    override fun invoke(progress: Int?) {
        if (progress == 0) {
            // The isAnimating checks make repeated updates idempotent, so an already running
            // animation is not restarted.
            if (activity.viewBinding().lavBackEndMake.isAnimating) {
                activity.viewBinding().lavBackEndMake.cancelAnimation()
            }
            MediaEditActivity.updateBackEndTips(activity)
            activity.binding.tvBackEndCount.hide()
            activity.binding.lavBackEndMake.hide()
        } else {
            if (!activity.viewBinding().lavBackEndMake.isAnimating) {
                activity.viewBinding().lavBackEndMake.playAnimation()
            }
            MediaEditActivity.updateBackEndTips(activity)
            activity.binding.lavBackEndMake.show()
            activity.binding.tvBackEndCount.show()
            activity.binding.flBackEndContent.show()
            activity.binding.ivBackEndReplace.hide()
            activity.updateResolutionButton()
            activity.binding.tvBackEndCount.setText(progress.toString())
        }
    }
}

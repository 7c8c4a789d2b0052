/*
 * Sets the activity's pause icon from a boolean: true clears the image with resource 0, and false
 * shows the pause drawable.
 */
package app.translate.make

import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.translate.make.TranMakeActivity

class PauseIconToggleListener(private val activity: TranMakeActivity) : (Boolean) -> Unit {

    override fun invoke(pause: Boolean) {
        activity.binding.pauseIcon.setImageResource(
                if (pause) 0 else R.mipmap.ic_video_pause
        )
    }
}

/*
 * Wraps a VideoDetectActivity in a no-argument callback whose only effect is a null check.
 */
package app.face.crop

import com.pelvivel.app.cylador.ui.video.detect.VideoDetectActivity
import java.util.Objects

class ActivityNullCheckAction(private val activity: VideoDetectActivity) : Function0<Unit> {
    override fun invoke() {
        // Throws NullPointerException if the activity is null; otherwise does nothing.
        Objects.requireNonNull(activity)
    }
}

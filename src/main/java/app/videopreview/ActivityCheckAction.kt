/*
 * Callback whose invocation only checks that the held activity reference is non-null.
 */
package app.videopreview

import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import java.util.Objects

class ActivityCheckAction(private val activity: VideoManagerActivity) : () -> Unit {

    override fun invoke() {
        Objects.requireNonNull(activity)
    }
}

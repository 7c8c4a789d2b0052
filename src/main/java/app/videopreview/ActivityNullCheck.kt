/*
 * A no-argument function that, when called, throws NullPointerException if the held activity is
 * null.
 */
package app.videopreview

import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import java.util.Objects

class ActivityNullCheck(private val activity: VideoManagerActivity) : () -> Unit {
    override fun invoke() {
        Objects.requireNonNull(activity)
    }
}

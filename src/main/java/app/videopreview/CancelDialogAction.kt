/*
 * Dialog show callback; invoking it only asserts that the held activity is non-null.
 */
package app.videopreview

import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import java.util.Objects

class CancelDialogAction(private val activity: VideoManagerActivity) : () -> Unit {

    override fun invoke() {
        Objects.requireNonNull(activity)
    }
}

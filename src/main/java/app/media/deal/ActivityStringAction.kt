/*
 * Forwards a non-null string to MediaEditActivity.applyBackgroundPath for the held activity and
 * ignores the index, so a null string does nothing.
 */
package app.media.deal

import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

class ActivityStringAction(private val activity: MediaEditActivity) : (String?, Int) -> Unit {
    override fun invoke(s: String?, index: Int) {
        s?.let { MediaEditActivity.applyBackgroundPath(activity, it) }
    }
}

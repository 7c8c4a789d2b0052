/*
 * Dialog show listener bound to a media edit activity; on show it only null-checks that activity.
 */
package app.media.deal

import android.content.DialogInterface
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import java.util.Objects

class MediaEditShowListener(private val activity: MediaEditActivity) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        Objects.requireNonNull(activity)
    }
}

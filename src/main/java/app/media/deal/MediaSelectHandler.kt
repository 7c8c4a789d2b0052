/*
 * Behaves exactly like MediaListHandler: an empty list shows the file_not_exist toast, and a
 * non-empty list is passed with the stored position to MediaEditActivity.addStickers.
 */
package app.media.deal

import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

class MediaSelectHandler(
    private val activity: MediaEditActivity,
    private val position: Int
) : Function1<ArrayList<*>, Unit> {
    override fun invoke(list: ArrayList<*>) {
        if (list.isEmpty()) {
            activity.showToast(R.string.file_not_exist)
        } else {
            MediaEditActivity.addStickers(
                activity,
                list,
                position
            )
        }
    }
}

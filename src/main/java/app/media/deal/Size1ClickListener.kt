/*
 * Starts VideoEditActivity for a result with the given paths as an array. It passes on the stored
 * request code and MediaEditActivity.fromFunc for this activity.
 */
package app.media.deal

import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.pelvivel.app.cylador.ui.segment.edit.VideoEditActivity

class Size1ClickListener(private val requestCode: Int, private val activity: MediaEditActivity) : (List<String>) -> Unit {
    override fun invoke(files: List<String>) {
        VideoEditActivity.startForResult(
            files.toTypedArray(), 
            requestCode, 
            activity, 
            MediaEditActivity.fromFunc(activity)
        )
    }
}

/*
 * Handles a tap on a face item by marking only that position as selected, redrawing the list, and
 * then asking the activity to highlight the face.
 */
package app.face.crop

import android.view.View
import app.dialog.VideoAdapter
import com.pelvivel.app.cylador.ui.video.detect.VideoDetectActivity

class FaceSelectAction(private val activity: VideoDetectActivity,
                       private val adapter: VideoAdapter) : Function2<View, Int, Unit> {
    override fun invoke(p1: View, p2: Int) {
        // For example, p2 = 1 over three faces gives false, true, false; an out-of-range p2 clears
        // every flag.
        activity.viewModel.faces.forEachIndexed { i, faceSelectBean ->
            faceSelectBean.select = i == p2
        }

        // Redraws everything, since any item's flag may have changed.
        adapter.notifyDataSetChanged()

        activity.highlightFace(p2)
    }
}

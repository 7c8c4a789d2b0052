/*
 * Attaches to the given ImageView a CaptureClickListener built from that view, the activity and
 * the work bean; each call replaces any earlier click listener.
 */
package app.videopreview

import android.widget.ImageView
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import app.ui.click.CaptureClickListener

class SetCloseClickAction(
    private val activity: VideoManagerActivity,
    private val bean: WorkerBean
) : (ImageView) -> Unit {

    override fun invoke(view: ImageView) {
        view.setOnClickListener(CaptureClickListener(view, activity, bean))
    }
}

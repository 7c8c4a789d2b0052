package app.crop2

import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.segment.make.SegMakeActivity

class DetectingStepObserver(private val activity: SegMakeActivity) : Function1<Pair<String, Int>, Unit> {
    override fun invoke(pair: Pair<String, Int>) {
        activity.loadFaceImage(pair.first)
        // Shows pair.second out of the image count; leaves the text unchanged when pathList is
        // null.
        activity.pathList?.let { this.activity.binding.messageText.text = this.activity.getString(R.string.activity_seg_detecting_step, pair.second, it.size) }
    }
}

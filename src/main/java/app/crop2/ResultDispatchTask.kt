package app.crop2

import app.dialog2.FaceNotDetectListener
import app.event.ResultEvent
import com.pelvivel.app.cylador.ui.segment.make.SegMakeActivity
import org.greenrobot.eventbus.EventBus

/**
 * Finishes the segment maker and hands the request code on. (The player-internal half that R8
 * merged into this class belongs to ExoPlayer, not to the app.)
 */
class ResultDispatchTask private constructor(private val target: Any, private val requestCode: Int) :
    FaceNotDetectListener {

    constructor(activity: SegMakeActivity, requestCode: Int) : this(activity as Any, requestCode)

    override fun onFinished() {
        val segMakeActivity = target as SegMakeActivity

        segMakeActivity.finish()
        // Sticky, so a subscriber registering after finish still receives the request code.
        EventBus.getDefault().postSticky(ResultEvent(requestCode))

    }

}
